package no.altavia.domain.xml.config;

/**
 * Marks that a forum's requests are spread over HTTP proxies; it holds no settings.
 */
public class HttpProxyDistribution {

}
