package no.altavia.customcrawler.crawler.behaviors;

import java.security.NoSuchAlgorithmException;

import no.altavia.customcrawler.crawler.CrawlerException;
import no.altavia.domain.xml.raw.SourceUrl;
import no.altavia.domain.xml.raw.SourceUrlList;

/**
 * This class executes crawler behavior
 * 
 *
 */
public class BehaviorExecutor {

	/**
	 * Execute a set of crawler behaviors on the list of resources urls
	 * @param sourceurllist - the resources urls object
	 * @param behaviors - the behaviors to execute
	 * @throws CrawlerException 
	 */
	public static void executeBehaviors(SourceUrlList sourceurllist, UrlStringBehavior[] behaviors) throws CrawlerException{
		// Each source URL is processed in list order, and the list size is re-read on every pass.
		// An empty list does nothing.
		for (int i=0;i<sourceurllist.getSourceurls().size();i++){
			BehaviorExecutor.executeBehaviors(sourceurllist.getSourceurls().get(i), behaviors);
		}
	}//end method executeBehaviors
	
	/**
	 * Execute a set of crawler behaviors on the list of resources names
	 * @param sourceurllist - the resources urls object
	 * @param behaviors - the behaviors to execute
	 * @throws CrawlerException 
	 */
	public static void executeBehaviors(SourceUrlList sourceurllist, NameStringBehavior[] behaviors) throws CrawlerException{
		// Each source URL gets the same name behaviors in list order. An empty list does nothing.
		for (int i=0;i<sourceurllist.getSourceurls().size();i++){
			BehaviorExecutor.executeBehaviors(sourceurllist.getSourceurls().get(i), behaviors);
		}
	}//end method executeBehaviors
	
	/**
	 * execute a set of Behaviors on the url of a single resource	
	 * @param sourceurl - the single resource to process
	 * @param behaviors - the behaviors to execute
	 * @throws CrawlerException
	 */
	public static void executeBehaviors(SourceUrl sourceurl, UrlStringBehavior[] behaviors) throws CrawlerException{
		try{
			for (int i=0;i<behaviors.length;i++){
				// Behaviors run in array order, and each one receives the URI left by the previous
				// one, so reordering the array can change the result.
				sourceurl.setNonescapedUri(behaviors[i].modifyURI(sourceurl.getNonescapedUri()));
			}//end for
			// The hash is computed once, after every behavior has run, so it matches the final
			// URI. It is also computed when the array is empty.
			sourceurl.hashUri(sourceurl.getNonescapedUri());
		}catch (NoSuchAlgorithmException e) {
			throw new CrawlerException(e.getMessage(), e);
		}//end try
	}//end method executeBehaviors
	
	/**
	 * execute a set of Behaviors on the name of a single resource	
	 * @param sourceurl - the single resource to process
	 * @param behaviors - the behaviors to execute
	 * @throws CrawlerException
	 */
	public static void executeBehaviors(SourceUrl sourceurl,NameStringBehavior[] behaviors) throws CrawlerException{
		for (int i=0;i<behaviors.length;i++){
			// Each behavior reads the description as left by the previous one.
			// The description is replaced by a one-element array holding only the modified string.
			sourceurl.setSubforumDescription(new String[] {behaviors[i].modifyName(sourceurl.getSubforumDescriptionAsString())});
		}//end for
	}//end method executeBehaviors
	
}//end class
