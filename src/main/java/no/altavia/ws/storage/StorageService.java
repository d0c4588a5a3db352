package no.altavia.ws.storage;

import java.rmi.RemoteException;

import no.altavia.commons.ws.maint.MaintenanceInProgressException;
import no.altavia.domain.xml.raw.RawThread;
import no.altavia.nntp.beans.NntpArticleList;

/**
 * This service deals with raw content, such as threads (composed of articles/posts) and articles.
 */
public interface StorageService {

    /**
     * Store the XML from a thread presented by a URL.
     *
     * @param threadUrl
     * @param sourceId
     * @throws RemoteException
     * @throws StorageException
     * @throws MaintenanceInProgressException 
     */
    public void storeThread(String threadUrl, int sourceId) throws RemoteException, StorageException, MaintenanceInProgressException;

    /**
     * Stores a list of articles as XML
     *
     * @param articles
     * @param sourceId
     * @throws RemoteException
     * @throws StorageException
     * @throws MaintenanceInProgressException 
     */
    public void storeNntpArticles(NntpArticleList articles, int sourceId) throws RemoteException, StorageException, MaintenanceInProgressException;

    /**
     * Store the thread in XML format to the database.
     *
     * @param thread
     * @param sourceId
     * @throws RemoteException
     * @throws StorageException
     */
    public void store(RawThread thread, int sourceId) throws RemoteException, StorageException;

    /**
     * Stores an NNTP-conversation.
     *
     * @param articles
     * @param sourceId
     * @throws RemoteException
     * @throws StorageException
     * @throws MaintenanceInProgressException 
     */
    public void store(NntpArticleList articles, int sourceId) throws RemoteException, StorageException, MaintenanceInProgressException;
}
