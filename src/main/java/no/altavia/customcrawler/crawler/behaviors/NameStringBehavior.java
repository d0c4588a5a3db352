package no.altavia.customcrawler.crawler.behaviors;

/**
 * 
 * This interface defines the methods that can be used to modify a input
 * string representing the addres of the subforum
 * 
 *
 */
public interface NameStringBehavior {
	
	/**
	 * The methods that a crawler classs must implement
	 * in order to be able to modifify the input name
	 * @param inputName - the name to modify
	 * @return String - modified input name
	 */
	public String modifyName(String inputName);
}//end class definition
