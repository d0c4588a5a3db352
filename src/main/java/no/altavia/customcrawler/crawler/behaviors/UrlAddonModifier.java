package no.altavia.customcrawler.crawler.behaviors;

/**
 * Reprecents the implementation of the subforum http modifier behavior,
 * by appending a static string to the URL.

 * 
 *
 */
public class UrlAddonModifier implements UrlStringBehavior{

	/** The string to append to the URL as a sufix*/
	private String addonString;
	
	/**
	 * The constructor of type String saves the string witch is 
	 * later appended as a sufix to the subforum URL
	 * @param addonString - the sufix string
	 */
	public UrlAddonModifier(String addonString){
		this.addonString=addonString;
	}//end constructor
	
	/**
	 * Appends a static string to the URL of the subforum
	 * @param inputUri - the subforum URL
	 * @return String - the new URL
	 */
	public String modifyURI(String inputUri){
		// Both parts are trimmed before joining. For example, " /f1 " plus " ?a=1 " gives
		// "/f1?a=1". A null addon string throws.
		inputUri=inputUri.trim()+this.addonString.trim();		
		return inputUri;
	}//end method modifyURI
	
	/**
	 * @return  the addonString
	 */
	public String getAddonString(){
		return this.addonString;
	}

	/**
	 * @param addonString  the addonString to set
	 */
	public void setAddonString(String addonString){
		this.addonString=addonString;
	}
}//end class definition
