package no.altavia.subsourcecrawler.util;

/**
 * Class representing a URL to a thread.
 */
public class ThreadUrl implements Comparable {
    private String url;
    private String ownerUrl;
    /**
     * Starts at 0 and changes only through setFound.
     */
    private int found = 0;

    /**
     * @return the url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @param url
     *            the url to set
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Compares the url with the given string.
     */
    @Override
    public int compareTo(Object o) {
        // The argument must be a String URL, not another ThreadUrl, or a ClassCastException is
        // thrown. A null url throws a NullPointerException.
        return url.compareTo((String) o);
    }

    /**
     * @return the ownerUrl
     */
    public String getOwnerUrl() {
        return ownerUrl;
    }

    /**
     * @param ownerUrl
     *            the ownerUrl to set
     */
    public void setOwnerUrl(String ownerUrl) {
        this.ownerUrl = ownerUrl;
    }

    public int getFound() {
        return found;
    }

    public void setFound(int found) {
        this.found = found;
    }
}
