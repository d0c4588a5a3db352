/*
 * Abstract base for tags, holding a numeric id, the tag text and three associated sets. items and
 * tagitems start as empty HashSets, so their getters return a non-null set until a setter replaces
 * it.
 */
package no.altavia.domain.content.analysis.tag;

import java.util.HashSet;
import java.util.Set;

import no.altavia.domain.content.analysis.Item;

public abstract class Tag
{
    private int tagid;

    private String tag;

    private Set<Item> items = new HashSet<Item>();

    private Set<TagItem> tagitems = new HashSet<TagItem>();

    /**
     * Raw Set with no initializer, so getExpressions returns null until setExpressions is called.
     */
    private Set expressions;

    public Set getItems()
    {
        return items;
    }

    public void setItems(Set items)
    {
        this.items = items;
    }

    public String getTag()
    {
        return tag;
    }

    public void setTag(String tag)
    {
        this.tag = tag;
    }

    public int getTagid()
    {
        return tagid;
    }

    public void setTagid(int tagid)
    {
        this.tagid = tagid;
    }

    public Set<TagItem> getTagitems()
    {
        return tagitems;
    }

    public void setTagitems(Set<TagItem> tagitems)
    {
        this.tagitems = tagitems;
    }

    public Set getExpressions()
    {
        return expressions;
    }

    public void setExpressions(Set expressions)
    {
        this.expressions = expressions;
    }
}
