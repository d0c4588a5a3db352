package no.altavia.commons.net.cookies;

import org.apache.commons.httpclient.HttpClient;

/**
 * Handles the cookies that an HttpClient holds, e.g. by removing some of them.
 */
public interface CookiesHandler {

    void handleCookies(HttpClient client) throws CookiesHandlerException;
}
