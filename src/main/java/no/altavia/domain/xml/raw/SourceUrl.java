/*
 * Holds a URL, its description words, an MD5 hex hash of the URL and several counters and flags.
 * Setting the URI through the two-argument constructor or setNonescapedUri always recomputes
 * uriHash. compareTo orders objects by that hash, and calculateAndUpdateHit uses it to find a
 * matching input before scoring. The no-argument constructor leaves the hash empty, so the URI
 * should be set before objects are compared.
 */
package no.altavia.domain.xml.raw;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SourceUrl implements Comparable{

	private String[] subforumDescription;
	private String uriHash = "";
	private String nonescapedUri = "";
	private int visitedTimes = 0;
	private boolean deadLink = false;
	private int nameHit =0;
	private boolean notValid = false;
	private int nameCount = 0;
	private int validLevel = 0;

	public SourceUrl()
	{

	}
	/**
	 * Setting the URI hashes it at once, which throws NoSuchAlgorithmException if MD5 is
	 * unavailable.
	 */
	public SourceUrl(String urlReal , String[] subforumDescription) throws NoSuchAlgorithmException
	{
		this.setNonescapedUri(urlReal);
		this.setSubforumDescription(subforumDescription);
	}

	public String[] getSubforumDescription() {
		return subforumDescription;
	}
	public void setSubforumDescription(String[] subforumDescription) {
		this.subforumDescription = subforumDescription;
	}
	public void increaseVisited()
	{
		this.visitedTimes++;
	}
	/**
	 * Appends a space after each word, so {"a","b"} gives "a b " and an empty array gives "". A
	 * null array gives "NA".
	 */
	public String getSubforumDescriptionAsString()
	{
		String output = "";

		if(subforumDescription != null)
		{
			for (int i= 0; i < subforumDescription.length; i++)
			{
				output += subforumDescription[i] + " ";
			}
		}
		else
		{
			output = "NA";
		}

		return output;
	}

	// Stores the MD5 digest of the input as a lowercase hex string in uriHash.
	public void hashUri(String inputString) throws NoSuchAlgorithmException
	{
		MessageDigest digest;
		digest = MessageDigest.getInstance("MD5");
		// getBytes uses the platform default charset, so the hash of a non-ASCII URI depends on
		// that charset.
		byte[] byteMD5 = digest.digest(inputString.getBytes());

		StringBuffer ret = new StringBuffer(byteMD5.length);
		for (int i = 0; i < byteMD5.length; i++) {
			// Adding 0x100 keeps a leading zero, which substring(1) then exposes.
			String hex = Integer.toHexString(0x100 + (byteMD5[i] & 0xff)).substring(1);
			ret.append((hex.length() < 2 ? "0" : "") + hex);
		}
		this.uriHash = ret.toString();
	}
	public String getUriHash()
	{
		return this.uriHash;
	}
	public int compareTo(Object o)
	{
		SourceUrl s = (SourceUrl)o;
		// The other object's hash is compared to this one's, so sorting puts larger hashes first.
		// A non-SourceUrl argument throws ClassCastException.
		return s.getUriHash().compareTo(this.getUriHash());

	}
	public String getNonescapedUri() {
		return nonescapedUri;
	}
	/**
	 * Each URI change rehashes, which keeps uriHash in step with nonescapedUri.
	 */
	public void setNonescapedUri(String nonescapedUri) throws NoSuchAlgorithmException {
		this.nonescapedUri = nonescapedUri;
		this.hashUri(this.nonescapedUri);
	}
	public int getVisitedTimes() {
		return visitedTimes;
	}

	public boolean isDeadLink() {
		return deadLink;
	}

	public void setDeadLink(boolean deadLink) {
		this.deadLink = deadLink;
	}

	public int getNameHit() {
		return nameHit;
	}

	public void setNameHit(int nameHit) {
		this.nameHit = nameHit;
	}

	public boolean isNotValid() {
		return notValid;
	}

	public void setNotValid(boolean notValid) {
		this.notValid = notValid;
	}

	public int getNameCount() {
		return nameCount;
	}

	public void setNameCount(int nameCount) {
		this.nameCount = nameCount;
	}
	// For an input with the same hash whose URI matches this description,
	// counts the match and adds 1 to nameHit for "NA" descriptions, 2 otherwise.
	public void calculateAndUpdateHit(SourceUrl input) {

		// Zero means both URIs produced the same MD5 hex string.
		int compareLvl = input.compareTo(this);
		if(compareLvl == 0)
		{
			// trim drops the trailing space added by the joiner, so the one-word description {"x"}
			// becomes "x" and can equal the URI "x".
			String uri = this.getSubforumDescriptionAsString().trim();
			if(uri.equals(input.getNonescapedUri() ))
			{
				this.nameCount = this.nameCount + 1;
				if(uri.equals("NA"))
					this.setNameHit(this.getNameHit()+1);
				else
					this.setNameHit(this.getNameHit()+2);
			}
		}

	}
	public int getValidLevel() {
		return validLevel;
	}
	public void setValidLevel(int validLevel) {
		this.validLevel = validLevel;
	}
}
