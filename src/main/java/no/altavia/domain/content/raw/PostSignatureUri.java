/*
 * Pairs a post id with a signature URI string, the argument type of
 * SignatureIndexer.addPostSignature. Neither field is checked.
 */
package no.altavia.domain.content.raw;

import java.io.Serializable;

public class PostSignatureUri implements Serializable
{
    private int postid;

    private String signatureuri;

    public int getPostid()
    {
        return postid;
    }

    public void setPostid(int postid)
    {
        this.postid = postid;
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
