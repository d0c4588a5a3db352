/*
 * Scores new URLs against existing ones by the numbers they contain. compare first counts each
 * number across the new URLs and keeps in commonInts those seen at least three times, which are
 * then ignored when matching. A new URL equal to an existing one is flagged not valid. Any other
 * new URL gets a valid level from 0 to 4, taken from its number overlap with the first existing
 * URL it shares a countable number with. commonInts persists between calls on one instance.
 */
package no.altavia.source.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import no.altavia.domain.source.SubSource;
import no.altavia.domain.xml.raw.SourceUrl;
import no.altavia.domain.xml.raw.SourceUrlList;

public class UrlComparer {

	/**
	 * Each entry's hits count the sightings after the first; after pruning, only numbers with two
	 * or more hits remain.
	 */
	private ArrayList<CommonInt> commonInts;

	public UrlComparer() {
		commonInts = new ArrayList<CommonInt>();
	}

	/**
	 * Wraps each existing URL string in a SubSource carrying only its uri, so both overloads share
	 * one comparison path.
	 */
	public void compare(ArrayList<String> existingSources,
			SourceUrlList newSubSources) {
		List<SubSource> newList = new ArrayList<SubSource>();
		for (String source : existingSources) {
			SubSource s = new SubSource();
			s.setUri(source);
			newList.add(s);
		}
		compare(newList, newSubSources);
	}

	public void compare(List<SubSource> existingSubsources,
			SourceUrlList newSubSources) {
		// Count how often each number occurs in the new urls

		for (SourceUrl newSource : newSubSources.getSourceurls()) {
			String[] urlints = findIntsFromString(newSource.getNonescapedUri());
			// Skips URLs whose first token is empty, such as digit-less ones, which new Long would
			// reject.
			if (urlints.length > 0 && urlints[0].length() > 0) {
				updateCommonInts(urlints);
			}
		}

		// Threshold 2 keeps numbers seen at least three times: 17 seen three times has 2 hits and
		// stays, while a number seen twice has 1 hit and is dropped.
		removeCommonints(2);

		// Mark urls that already exist as not valid
		for (int i = 0; i < newSubSources.getSourceurls().size(); i++) {
			SourceUrl surl = newSubSources.getSourceurls().get(i);
			for (SubSource ssurl : existingSubsources) {
				if (surl.getNonescapedUri().trim().equals(ssurl.getUri().trim()))
					surl.setNotValid(true);
			}
		}

		// Find similarity
		for (int i = 0; i < newSubSources.getSourceurls().size(); i++) {
			SourceUrl surl = newSubSources.getSourceurls().get(i);
			for (SubSource ssurl : existingSubsources) {
				if (surl.isNotValid())
					continue;
				// Levels follow quartiles of the score, e.g. 0.5 gives level 3; a zero score sets
				// level 0 and tries the next existing URL, while any nonzero score decides the
				// level and stops the loop.
				double probability = compareUrlByPattern(surl.getNonescapedUri().trim(),
						ssurl.getUri().trim());
				if(probability == 0) {
					surl.setValidLevel(0);
					continue;
				} else if (probability < 0.25){
					surl.setValidLevel(1);
				} else if (probability < 0.5){
					surl.setValidLevel(2);
				} else if (probability < 0.75){
					surl.setValidLevel(3);
				} else {
					surl.setValidLevel(4);
				}
				break;
			}
		}

	}

	private String[] findIntsFromString(String originalString) {
		String[] originalUrlNInt = splitByInteger(originalString);
		return getIntegersFromSplit(originalString, originalUrlNInt);
	}

	/**
	 * Returns the share of the original's distinct countable numbers that also occur in the
	 * current URL. For example, "f/12/t/345" against "f/12/t/999" matches 12 of {12, 999}, giving
	 * 0.5. The result lies in 0 to 1 and is 0 when the original has no countable numbers.
	 */
	private double compareUrlByPattern(String currentSubSourceUrl, String originalString) {

		String[] subSourceUrlNInt = splitByInteger(currentSubSourceUrl);
		String[] subSourceUrlInt = getIntegersFromSplit(currentSubSourceUrl,
				subSourceUrlNInt);

		String[] originalUrlNInt = splitByInteger(originalString);
		String[] originalUrlInt = getIntegersFromSplit(originalString,
				originalUrlNInt);

		// Patterns of the original
		HashMap<String, String> originalUrlInts = new HashMap<String, String>();

		// The maps serve as sets, so a number repeated within one URL counts once.
		for (String orgUrlInt : originalUrlInt) {
			originalUrlInts.put(orgUrlInt, orgUrlInt);
		}

		HashMap<String, String> subSourceUrlInts = new HashMap<String, String>();

		for (String ssUrlInt : subSourceUrlInt) {
			subSourceUrlInts.put(ssUrlInt, ssUrlInt);
		}

		// A URL without digits yields a single empty token, which is no number to match.
		originalUrlInts.remove("");
		subSourceUrlInts.remove("");

		// Disregard Three or more equeal numbers in a url
		for (CommonInt commonint : commonInts) {
			originalUrlInts.remove(commonint.getCommonInt().toString());
			subSourceUrlInts.remove(commonint.getCommonInt().toString());

		}

		// Find similarities between the original urls
		int intsequal = 0;
		for (String initial : subSourceUrlInts.values()) {
			if (originalUrlInts.get(initial) != null)
				intsequal++;
		}

		double intsWeight;
		double size = originalUrlInts.size();
		if (size == 0)
			intsWeight = intsequal / 1.0;
		else
			intsWeight = intsequal / size;

		return intsWeight;
	}

	private void updateCommonInts(String[] ints) {
		for (String singleint : ints) {
			boolean exists = false;
			for (CommonInt compare : commonInts) {
				// Matches by numeric value, so "07" and "7" count as the same number; a new number
				// is stored with 0 hits.
				if (compare.getCommonInt().compareTo(new Long(singleint)) == 0) {
					exists = true;
					compare.setIntHits(compare.getIntHits().intValue() + 1);
					break;
				}
			}
			if (!exists) {
				commonInts.add(new CommonInt(singleint, "0"));
			}
		}
	}

	private void removeCommonints(int threshold) {
		for (int i = 0; i < commonInts.size(); i++) {
			Integer hits = commonInts.get(i).getIntHits();
			if (hits.compareTo(new Integer(threshold)) < 0) {
				commonInts.remove(i);
				// Steps i back after a removal so the element shifted into slot i is not skipped.
				i--;
			}
		}
	}

	private String[] splitByInteger(String s) {
		return s.split("[0-9]+");
	}

	/**
	 * Replaces each non-digit segment with a space and splits the rest, e.g. "a12b3" becomes " 12
	 * 3" and yields ["12", "3"].
	 */
	private String[] getIntegersFromSplit(String s, String[] noninteger) {
		for (String string : noninteger) {
			s = s.replace(string, " ");
		}
		return s.trim().split(" ");
	}

	/**
	 * @return the commonInts
	 */
	public ArrayList<CommonInt> getCommonInts() {
		return commonInts;
	}

	/**
	 * @param commonInts
	 *            the commonInts to set
	 */
	public void setCommonInts(ArrayList<CommonInt> commonInts) {
		this.commonInts = commonInts;
	}
}
