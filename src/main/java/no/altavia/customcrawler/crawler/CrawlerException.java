package no.altavia.customcrawler.crawler;

/**
 * A failure while crawling a site.
 */
@SuppressWarnings("serial")
public class CrawlerException extends Exception {

    public CrawlerException(String message, Throwable cause) {
        super(message, cause);
    }
}
