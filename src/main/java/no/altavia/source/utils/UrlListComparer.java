/*
 * Scores how far one URL list overlaps another, using only thread links that contain "replies=".
 * Each such link in compareUrlList adds 1 if it also appears in urllist, and otherwise adds its
 * valid level times 0.25. The sum is then divided by the number of such links, e.g. one match, one
 * level 2 and two level 0 give (1 + 0.5) / 4 = 0.375.
 */
package no.altavia.source.utils;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import no.altavia.domain.xml.raw.SourceUrl;
import no.altavia.domain.xml.raw.SourceUrlList;
import no.altavia.domain.xml.raw.UrlList;

public class UrlListComparer {
	public static double compareTwoUrlLists(UrlList urllist, UrlList compareUrlList)
			throws NoSuchAlgorithmException {

		UrlComparer comp = new UrlComparer();

		ArrayList<String> urllistThreads = (ArrayList<String>)urllist.getThreads();
		// Cloned so that removing entries below leaves urllist itself unchanged.
		urllistThreads = (ArrayList<String>)urllistThreads.clone();
		for (int i = 0; i < urllistThreads.size(); i++) {
			if (!urllistThreads.get(i).contains("replies=")) {
				urllistThreads.remove(i);
				i--;
			}
		}

		SourceUrlList compareSourceUrlList = new SourceUrlList();
		for (String thread : compareUrlList.getThreads()) {
			if (thread.contains("replies=")) {
				SourceUrl sourceUrl = new SourceUrl();
				sourceUrl.setNonescapedUri(thread);
				compareSourceUrlList.getSourceurls().add(sourceUrl);
			}
		}

		comp.compare(urllistThreads,
				compareSourceUrlList);

		int notvalid = 0;
		double validlevel = 0;
		for (SourceUrl url : compareSourceUrlList.getSourceurls()) {
			if (url.isNotValid()) {
				notvalid++;
			} else {
				validlevel += url.getValidLevel() * 0.25;
			}
		}

		// With no "replies=" links in compareUrlList this divides by zero in double arithmetic and
		// yields NaN.
		double result = (notvalid + validlevel)
				/ compareSourceUrlList.getSourceurls().size();

		return result;

	}
}
