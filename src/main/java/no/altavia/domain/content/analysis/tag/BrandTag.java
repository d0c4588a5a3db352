/*
 * Tag subtype adding no members; ProductTag takes it as parent.
 */
package no.altavia.domain.content.analysis.tag;

import java.io.Serializable;

public class BrandTag extends Tag implements Serializable
{
    private static final long serialVersionUID = 1L;
}
