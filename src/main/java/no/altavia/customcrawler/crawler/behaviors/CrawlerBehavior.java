package no.altavia.customcrawler.crawler.behaviors;

import javax.xml.transform.sax.SAXSource;

import no.altavia.customcrawler.crawler.CrawlerException;
import no.altavia.customcrawler.crawler.SiteCrawler;
import no.altavia.domain.xml.raw.SourceUrlList;

/**
 * The crawler behavior interface 
 * These implementations define and extend the actions and behavior of the crawler
 * 
 *
 */
public interface CrawlerBehavior {

	/**
	 * Post crawl behavior method 
	 * @param crawler - reference to the running crawler
	 * @throws CrawlerException
	 */
	public void postCrawlbehavior(SiteCrawler crawler) throws CrawlerException;
	
	/**
	 * In crawl behavior method
	 * @param crawler reference to the running crawler
	 * @param source the SAX source of the served file
	 * @param parent the URI encapsulation of the document being served
	 * @throws CrawlerException
	 */
	public void inCrawlbehavior(SiteCrawler crawler, SAXSource source , SourceUrlList parent ) throws CrawlerException;

	/**
	 * In crawl behavior method
	 * @param crawler reference to the running crawler
	 * @param document the content of the served file
	 * @param parent the URI encapsulation of the document being served	
	 * @throws CrawlerException
	 */
	public void inCrawlbehavior(SiteCrawler crawler, byte[] document, SourceUrlList parent ) throws CrawlerException;
	
}//end interface CrawlerBehavior
