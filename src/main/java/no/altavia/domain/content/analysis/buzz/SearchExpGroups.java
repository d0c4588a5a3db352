/*
 * Links one search expression to one search expression group. Although the accessors are named
 * with id, they take and return the whole SearchExp and SearchExpGroup objects rather than
 * numbers.
 */
package no.altavia.domain.content.analysis.buzz;

import java.io.Serializable;

/**
 *  Represents a relation between elements in searchexpressions and
 *  searchexpressiongroups
 *  
 */
public class SearchExpGroups implements Serializable
{

    private SearchExpGroup exprgroup;

    private SearchExp searchexp;

    public SearchExpGroup getExprgroupid()
    {
        return exprgroup;
    }

    public void setExprgroupid(SearchExpGroup exprgroup)
    {
        this.exprgroup = exprgroup;
    }

    public SearchExp getSearchexpid()
    {
        return searchexp;
    }

    public void setSearchexpid(SearchExp searchexp)
    {
        this.searchexp = searchexp;
    }
}
