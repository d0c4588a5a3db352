/*
 * Tag subtype whose setter only accepts a BrandTag as parent, while the getter returns that parent
 * typed as plain Tag.
 */
package no.altavia.domain.content.analysis.tag;

import java.io.Serializable;

public class ProductTag extends Tag implements Serializable
{
    private static final long serialVersionUID = 1L;
    private BrandTag parentTag;

    public Tag getParentTag()
    {
        return parentTag;
    }

    public void setParentTag(BrandTag parentTag)
    {
        this.parentTag = parentTag;
    }
}
