package no.altavia.customcrawler.crawler.behaviors;

/**
 * This interface defines the methods that can be used to modify a input
 * string representing the host of a web resource.
 *
 * 
 * 
 */
public interface UrlStringBehavior {

	/**
	 * The methods that a crawler classs must implement
	 * in order to be able to modifify the input URI
	 * 
	 * @param inputUri - the URI to modify
	 * @return String - modified URI
	 */
	public String modifyURI(String inputUri);

	
	
}
