package no.altavia.customcrawler.crawler;

import java.util.Iterator;

import no.altavia.commons.validation.UriValidator;
import no.altavia.domain.xml.raw.SourceUrl;
import no.altavia.domain.xml.raw.SourceUrlList;

/**
 * Keeps the urls of a list that match a uri pattern such as
 * <code>http://host/forumdisplay.php?f=${integer}</code> (see {@link UriValidator}).
 */
public class UrlValidator {

	private final String pattern;

	public UrlValidator(String pattern) {
		this.pattern = pattern;
	}

	/**
	 * Removes the entries whose uri does not match the pattern.
	 */
	public void validateAndRemoveUris(SourceUrlList urlList) {
		for (Iterator<SourceUrl> i = urlList.getSourceurls().iterator(); i.hasNext();) {
			if (!UriValidator.validateUri(i.next().getNonescapedUri(), pattern)) {
				i.remove();
			}
		}
	}
}
