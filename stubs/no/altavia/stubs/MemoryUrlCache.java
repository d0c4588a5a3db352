/*
 * Stand-in for the URL cache service of the wider system, which this code does not hold. It
 * remembers, while it runs, the URLs registered for each source.
 */
package no.altavia.stubs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import no.altavia.ws.urlcache.URLCacheService;

public class MemoryUrlCache implements URLCacheService {

    private final Map<Integer, Set<String>> registered = new HashMap<Integer, Set<String>>();

    public MemoryUrlCache(Properties settings) {
    }

    public synchronized List<String> getNewURLs(List<String> urls, int sourceId) {
        List<String> fresh = new ArrayList<String>();
        for (String url : urls) {
            if (!urlsOf(sourceId).contains(url)) {
                fresh.add(url);
            }
        }
        return fresh;
    }

    public synchronized boolean registerURL(String url, int sourceId) {
        return urlsOf(sourceId).add(url);
    }

    public synchronized boolean removeURL(String url, int sourceId) {
        return urlsOf(sourceId).remove(url);
    }

    private Set<String> urlsOf(int sourceId) {
        Set<String> urls = registered.get(sourceId);
        if (urls == null) {
            urls = new HashSet<String>();
            registered.put(sourceId, urls);
        }
        return urls;
    }
}
