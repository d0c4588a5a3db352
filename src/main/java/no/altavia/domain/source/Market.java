/*
 * A serializable market with an id, a name and a set of SubSource entries. It exposes its id as a
 * Long through the BaseObjectACLAware key method.
 */
package no.altavia.domain.source;

import java.io.Serializable;
import java.util.Set;

import no.altavia.domain.auth.acls.BaseObjectACLAware;

public class Market implements Serializable, BaseObjectACLAware {
    private static final long serialVersionUID = 1L;
    /**
     * Stays -1 until set, so getUniqueKey then yields -1L.
     */
    private int marketid =-1;
    private String name;
    private Set<SubSource> subsources;

    public Market(){}

    public int getMarketid() {
        return marketid;
    }

    public void setMarketid(int marketid) {
        this.marketid = marketid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Set<SubSource> getSubsources() {
        return subsources;
    }

    public void setSubsources(Set<SubSource> subsources) {
        this.subsources = subsources;
    }

    /**
     * Widens the int id, so id 7 gives 7L, and each call creates a new Long.
     */
    public Long getUniqueKey() {
        return new Long(this.marketid);
    }
}
