package no.altavia.ws.urlcache;

import java.util.List;

import no.altavia.commons.ws.maint.MaintenanceInProgressException;

/**
 * Registry of URLs kept per source id. registerURL and removeURL report through their boolean
 * return whether anything changed, so callers can use registerURL as a check-and-set.
 */
public interface URLCacheService {

    /**
     * Fetch URLs which target resources which has not been registered yet.
     *
     * @param urls
     * @param sourceId
     * @return the URLs which have not been registered yet
     * @throws MaintenanceInProgressException
     */
    List<String> getNewURLs(List<String> urls, int sourceId) throws MaintenanceInProgressException;

    /**
     * Puts a new URL in the list of URLs
     *
     * @param url
     * @param sourceId
     * @return false if the URL exists; true if it has been registered now
     * @throws MaintenanceInProgressException
     */
    boolean registerURL(String url, int sourceId) throws MaintenanceInProgressException;

    /**
     * Removes an URL from the list of finished URLs
     *
     * @param url
     * @param sourceId
     * @return false if the URL does not exist; true if the URL has been removed
     * @throws MaintenanceInProgressException
     */
    boolean removeURL(String url, int sourceId) throws MaintenanceInProgressException;
}
