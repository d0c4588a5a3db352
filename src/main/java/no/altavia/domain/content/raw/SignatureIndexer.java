/*
 * Contract for an index of signature URIs: posts and discussions are added separately and looked
 * up by URI as Lucene Hits.
 */
package no.altavia.domain.content.raw;

import java.io.IOException;

import org.apache.lucene.queryParser.ParseException;
import org.apache.lucene.search.Hits;

public interface SignatureIndexer
{

    public void addPostSignature(PostSignatureUri p);

    public void addDiscSignature(DiscussionSignatureUri d);

    public Hits getPostHit(String uri) throws IOException, ParseException;

    public Hits getDiscHit(String uri) throws IOException, ParseException;

    public void removeLocks();

}
