/*
 * Interface of getter and setter pairs holding crawl settings, which SiteCrawler reads: the first
 * URL seeds its stack, the user agent goes on each request and the base URL rewrites link hosts.
 */
package no.altavia.customcrawler.config.interfaces;

/**
 * Crawler Configuration interface to fetch the crawler configuration values.
 */
public interface CrawlerConfig {

	public String getBaseUrl();
	public void setBaseUrl(String baseUrl);
	public String[] getSearchParameters();
	public void setSearchParameters(String[] searchParameters);
	public String[] getRemoveParameters();
	public void setRemoveParameters(String[] removeParameters);
	public String getUriPattern();
	public void setUriPattern(String uriPattern);
	public String getUserAgent();
	public void setUserAgent(String userAgent);
	public String getHtmlCleaner();
	public void setHtmlCleaner(String htmlCleaner);
	/**
	 * SiteCrawler's outer loop stops once this many crawl failures are counted, so zero or less
	 * fetches no page at all.
	 */
	public int getErrorsAllowed();
	public void setErrorsAllowed(int errorsAllowed);
	public String getSourceName();
	public void setSourceName(String sourceName);
	public String getUrlAddon();
	public void setUrlAddon(String urlAddon);
	public String getFirstUrl(); 
	public void setFirstUrl(String firstUrl);
	public String getInputEncoding(); 
	public void setInputEncoding(String inputEncoding);
	
}
