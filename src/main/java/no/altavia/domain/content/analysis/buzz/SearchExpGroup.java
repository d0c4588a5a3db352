package no.altavia.domain.content.analysis.buzz;

import java.io.Serializable;
import java.util.Set;

/**
 *  A group of searchexpressions matching the content of same segment.
 *  
 */
public class SearchExpGroup implements Serializable, Comparable<Object>
{
    /**
     * Groups are ordered by name alone, so two groups with the same name compare as equal.
     */
    private int searchexprgroupId;
    private String name;
    /**
     * This is null until set. The collection may hold expressions whose own group field points
     * elsewhere.
     */
    private Set<SearchExp> searchexps;

    public SearchExpGroup()
    {
        super();
    }

    /**
     *  @return  Returns the searchexprgroupId.
     */
    public int getSearchexprgroupId()
    {
        return searchexprgroupId;
    }

    /**
     *  @param searchexprgroupId  The searchexprgroupId to set.
     */
    public void setSearchexprgroupId(int searchexprgroupId)
    {
        this.searchexprgroupId = searchexprgroupId;
    }

    /**
     *  @return  Returns the name.
     */
    public String getName()
    {
        return name;
    }

    /**
     *  @param name  The name to set.
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     *  @return  Returns the searchexps.
     */
    public Set<SearchExp> getSearchexps()
    {
        return searchexps;
    }

    /**
     *  @param searchexps  The searchexps to set.
     */
    public void setSearchexps(Set<SearchExp> searchexps)
    {
        this.searchexps = searchexps;
    }

    /**
     *  Implemented in order to compare the name of this object
     * to another specified SearchExpGroup object.
     * 
     *  @param obj the object to be compared.
     *  @return an integer indicating whether the first object
     *  is greater, equal to, or less than the specified
     *  object.
     */

    public int compareTo(Object obj) throws ClassCastException
    {
        // Anything that is not a SearchExpGroup is refused, null included, with a
        // ClassCastException rather than a NullPointerException.
        if (!(obj instanceof SearchExpGroup))
        {
            throw new ClassCastException();
        }

        SearchExpGroup segComp = (SearchExpGroup) obj;

        // Both names must be non-null, or String.compareTo throws a NullPointerException.
        int comp = name.compareTo(segComp.getName());

        return comp;
    }
}
