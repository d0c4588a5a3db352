package no.altavia.domain.content.analysis.buzz;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

public class SearchExpGroupsSource implements Serializable
{

    /**
     * Only searchexpid and searchexpgroupid take part in equals. Both are plain ints and default
     * to 0.
     */
    private int searchexpid;

    private int searchexpgroupid;

    private SearchExpGroupsSource id;

    public SearchExpGroupsSource()
    {
    }

    public int getSearchexpid()
    {
        return searchexpid;
    }

    public void setSearchexpid(int searchexpid)
    {
        this.searchexpid = searchexpid;
    }

    public int getSearchexpgroupid()
    {
        return searchexpgroupid;
    }

    public void setSearchexpgroupid(int searchexpgroupid)
    {
        this.searchexpgroupid = searchexpgroupid;
    }

    public SearchExpGroupsSource getId()
    {
        return id;
    }

    public void setId(SearchExpGroupsSource id)
    {
        this.id = id;
    }

    /**
     * Checks this object for equality with another specified object
     * by comparing the search expression id and the group id.
     * 
     * @param obj the object to be compared.
     * @return a boolean indicating whether this object is equal to
     *         the specified object.
     */
    @Override
    public boolean equals(Object obj)
    {
        // Null and other types give false.
        if (!(obj instanceof SearchExpGroupsSource)) { return false; }

        SearchExpGroupsSource ses = (SearchExpGroupsSource) obj;

        if (ses.getSearchexpid() == this.searchexpid && ses.getSearchexpgroupid() == this.searchexpgroupid) { return true; }

        return false;
    }

    /**
     * Builds a hash code from the two ids that equals compares.
     * 
     * @return an integer containing the hash code for this Object.
     */
    @Override
    public int hashCode()
    {
        // The hash reads the fields that equals compares, so changing one after the object is put
        // in a hash set leaves the entry unreachable.
        return new HashCodeBuilder().append(searchexpid).append(searchexpgroupid).toHashCode();
    }
}
