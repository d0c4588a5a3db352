/*
 * Tag subtype whose parent must be another FeatureTag, so feature tags can nest. The getter
 * returns the parent typed as Tag.
 */
package no.altavia.domain.content.analysis.tag;

import java.io.Serializable;

public class FeatureTag extends Tag implements Serializable
{
    private static final long serialVersionUID = 1L;
    private FeatureTag parentTag;

    public Tag getParentTag()
    {
        return parentTag;
    }

    public void setParentTag(FeatureTag parentTag)
    {
        this.parentTag = parentTag;
    }
}
