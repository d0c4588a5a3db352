package no.altavia.ws.content;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

import no.altavia.domain.content.raw.DiscussionSignatureUri;
import no.altavia.domain.content.raw.PostSignatureUri;

/**
 * Facet for the source-based signature service.
 */
public interface SignatureService {

    /**
     * Hashes an URI.
     *
     * @param uri
     */
    public String hashUri(String uri) throws RemoteException;

    /**
     * Checks which URIs from a list are already in the database
     *
     * @param uris
     * @return a list of the URIs which exists
     */
    public List<String> checkExist(List<String> uris) throws RemoteException;

    /**
     * Checks which URIs from a list are already in the database
     *
     * @param uris
     * @param sourceId
     * @return a list of the URIs which exists
     */
    public List<String> checkExist(List<String> uris, int sourceId) throws SignatureException;

    /**
     * The following functions deal with the individual document's signatures. The service will use the source to find
     * the right instances
     */

    /**
     * Inserts a signature
     *
     * @param post
     */
    public void insertPostSignatureUri(PostSignatureUri post) throws RemoteException;

    /**
     * Inserts a doc.signature with a source
     *
     * @param post
     * @param sourceId
     */
    public void insertPostSignatureUri(PostSignatureUri post, int sourceId) throws SignatureException;

    /**
     * Checks if an URI is already in the signature
     *
     * @param uri
     */
    public int existsPostSignatureUri(String uri) throws RemoteException;

    /**
     * Checks if an URI is already in the signature database with a given source
     *
     * @param uri
     * @param sourceId
     */
    public Map<Integer, Integer> existsPostSignatureUri(String uri, int sourceId) throws SignatureException;

    /**
     * Inserts a signature
     *
     * @param discussion
     */
    public void insertDiscussionSignatureUri(DiscussionSignatureUri discussion) throws RemoteException;

    /**
     * Inserts a doc.signature with a source
     *
     * @param discussion
     * @param sourceId
     */
    public void insertDiscussionSignatureUri(DiscussionSignatureUri discussion, int sourceId) throws SignatureException;

    /**
     * Checks if an URI is already in the signature
     *
     * @param uri
     */
    public int existsDiscussionSignatureUri(String uri) throws RemoteException;

    /**
     * Checks if an URI is already in the signature database with a given source
     *
     * @param uri
     * @param sourceId
     */
    public Map<Integer, Integer> existsDiscussionSignatureUri(String uri, int sourceId) throws SignatureException;

}
