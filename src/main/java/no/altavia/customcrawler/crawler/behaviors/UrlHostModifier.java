package no.altavia.customcrawler.crawler.behaviors;

/**
 * This class implements the crawler behavior that prepends the
 * base URL to the sup forum URL, it is usually used when the host part is missing
 * but a path to the entry point is available
 * 
 * 
 *
 */
public class UrlHostModifier implements UrlStringBehavior{

	/** the base URL to prepend */
	private String hostPart;
	
	/**
	 * The contructor sets the base URL 
	 * @param hostPart - the base URL
	 */
	public UrlHostModifier(String hostPart) {
		this.setHostPart(hostPart);
	}//end constructor
	
	/**
	 * Prepends the site environment to the subforum URL, 
	 * it also removes a leading / or ./ from the subforum URL
	 * @param inputUri - the subforum URL
	 * @return String - the new URL
	 */
	public String modifyURI(String inputUri) {
		// The length check keeps charAt from failing on an empty string.
		if (inputUri.length()>0){
			// One leading slash is removed first, then a leading "./". So "/./f1" becomes "f1" and
			// "//f1" becomes "/f1". The host part must supply its own trailing separator.
			if (inputUri.charAt(0)=='/') {
				inputUri=inputUri.substring(1,inputUri.length());
			}//end if
			
			if (inputUri.startsWith("./")){
				inputUri=inputUri.substring(2,inputUri.length());
				
			}
		}//end if
		
		if (!inputUri.contains("http://") && !inputUri.contains("https://")){
			inputUri=getHostPart()+inputUri;
		}//end if
		
		return inputUri;
	}//end method modifyURI

	/**
	 * @return the hostPart
	 */
	public String getHostPart() {
		return hostPart;
	}

	/**
	 * @param hostPart the hostPart to set
	 */
	public void setHostPart(String hostPart) {
		this.hostPart = hostPart;
	}//end method setHostPart
	
}//end class definition
