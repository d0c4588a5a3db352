/*
 * A serializable sub-source with an id, name, URI, added date, a set of collections, a single
 * Market and a set of Markets. Its natural order treats every pair as equal, so ordering by name
 * goes through the NAME_ORDER comparator.
 */
package no.altavia.domain.source;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Comparator;
import java.util.Set;

import no.altavia.domain.collection.Collection;

public class SubSource implements Serializable, Comparable<SubSource> {

    /**
     * Stays -1 until setSubsourceid is called.
     */
    private int subsourceid = -1;

    private String name;

    private String uri;

    private Timestamp addeddate;

    private Set<Collection> collections;
    
    /**
     * Kept apart from the markets set, and neither setter updates the other field.
     */
    private Market market;
    
    private Set<Market> markets;
    
    public SubSource() {
    }
    
    public Set<Market> getMarkets() {
        return markets;
    }

    public void setMarkets(Set<Market> markets) {
        this.markets = markets;
    }

    public Set<Collection> getCollections() {
        return collections;
    }

    public void setCollections(Set<Collection> collections) {
        this.collections = collections;
    }

    public Timestamp getAddeddate() {
        return addeddate;
    }

    public void setAddeddate(Timestamp addeddate) {
        this.addeddate = addeddate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSubsourceid() {
        return subsourceid;
    }

    public void setSubsourceid(int subsourceid) {
        this.subsourceid = subsourceid;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public Market getMarket() {
        return market;
    }

    public void setMarket(Market market) {
        this.market = market;
    }
    
    /**
     * Returns 0 for any argument. A stable sort such as Collections.sort keeps the input order,
     * and a TreeSet would hold only the first SubSource added.
     */
    public int compareTo(SubSource s){
    	return 0;
    }
    
    /**
     * Orders case-sensitively by name with String.compareTo, and a null name on either side throws
     * NullPointerException. Usage: Collections.sort(list, SubSource.NAME_ORDER).
     */
    public final static Comparator<SubSource> NAME_ORDER = new Comparator<SubSource>(){
    	public int compare(SubSource src, SubSource anotherSrc){
    		return src.getName().compareTo(anotherSrc.getName());
    	}
    };
    
}
