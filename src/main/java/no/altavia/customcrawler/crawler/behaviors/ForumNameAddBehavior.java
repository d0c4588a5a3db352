package no.altavia.customcrawler.crawler.behaviors;

/**
 * Crawler behavior implementation, this behavior adds the site name to the forum
 * 
 *
 */
public class ForumNameAddBehavior implements NameStringBehavior {

	
	/** The forum Name */
	private String forumName;
	
	/**
	 * The constructor sets the forum name
	 */
	public ForumNameAddBehavior(String forumName){
		this.forumName=forumName;
	}//end consructor
	
	/**
	 * modifies the subforum name by prefixing it with the site name
	 * @param inputName - the string to process
	 */
	public String modifyName(String inputName){
		StringBuilder sb=new StringBuilder();
		// The check looks for "name:" without the space, while the prefix adds "name: ". Applying
		// this twice therefore adds the prefix only once. With forum "F", "General" becomes "F:
		// General" and then stays that way.
		if (!inputName.startsWith(this.forumName+":")){
			sb.append(this.forumName+": ");
		}//ednd if
		sb.append(inputName);
		return sb.toString();
	}//end method modifyName
}//end class definition
