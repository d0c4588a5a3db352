/*
 * Pairs a discussion id with a signature URI string; SignatureIndexer.addDiscSignature accepts
 * objects of this type. Neither field is checked, and the URI may be null.
 */
package no.altavia.domain.content.raw;

import java.io.Serializable;

public class DiscussionSignatureUri implements Serializable
{
    private int discussionid;

    private String signatureuri;

    public int getDiscussionid()
    {
        return discussionid;
    }

    public void setDiscussionid(int discussionid)
    {
        this.discussionid = discussionid;
    }

    public String getSignatureuri()
    {
        return signatureuri;
    }

    public void setSignatureuri(String signatureuri)
    {
        this.signatureuri = signatureuri;
    }
}
