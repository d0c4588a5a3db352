package no.altavia.domain.content.analysis.buzz;

import java.io.Serializable;

/**
 *  Uttrykk.
 *  
 */
public class SearchExp implements Serializable
{

    /**
     * Only the id and name are kept here; the link to a group is held in searchExpGroup below.
     */
    private int searchExpId;
    private String name;

    //one searchexp equals one regexpgroup.
    private SearchExpGroup searchExpGroup;

    /**
     *  @return  Returns the searchGroup.
     */
    public SearchExpGroup getSearchExpGroup()
    {
        return searchExpGroup;
    }

    /**
     *  @param searchGroup  The searchGroup to set.
     */
    public void setSearchExpGroup(SearchExpGroup searchGroup)
    {
        // Only this side is set: the expression is not added to the group's searchexps set.
        this.searchExpGroup = searchGroup;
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
     *  @return  Returns the searchExpId.
     */
    public int getSearchExpId()
    {
        return searchExpId;
    }

    /**
     *  @param searchExpId  The searchExpId to set.
     */
    public void setSearchExpId(int searchExpId)
    {
        this.searchExpId = searchExpId;
    }
}
