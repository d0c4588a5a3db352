/*
 * Holds settings for reading from an NNTP news server. These are the host and port, a username and
 * password, two article request limits and an optional input encoding name, each a plain property
 * with no checks.
 */
package no.altavia.domain.xml.config;

public class NntpSourceConfig {

    private String newsServer;
    /**
     * Defaults to 0, not the standard NNTP port 119, until set.
     */
    private int newsServerPort;
    private String username;
    /**
     * Stored and returned as the plain string given.
     */
    private String password;
    
    /**
     * Both limits default to 0 when never set, and this class enforces no range on them.
     */
    private int articleHarvestRequestLimit;
    private int articleRequestLimit;
    
    /**
     * Null until set.
     */
    private String specificInputEncoding;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNewsServer() {
        return newsServer;
    }

    public void setNewsServer(String newsServer) {
        this.newsServer = newsServer;
    }

    public int getNewsServerPort() {
        return newsServerPort;
    }

    public void setNewsServerPort(int newsServerPort) {
        this.newsServerPort = newsServerPort;
    }

    public int getArticleHarvestRequestLimit() {
        return articleHarvestRequestLimit;
    }

    public void setArticleHarvestRequestLimit(int articleHarvestRequestLimit) {
        this.articleHarvestRequestLimit = articleHarvestRequestLimit;
    }

    public int getArticleRequestLimit() {
        return articleRequestLimit;
    }

    public void setArticleRequestLimit(int articleRequestLimit) {
        this.articleRequestLimit = articleRequestLimit;
    }

    public String getSpecificInputEncoding() {
        return specificInputEncoding;
    }

    public void setSpecificInputEncoding(String specificInputEncoding) {
        this.specificInputEncoding = specificInputEncoding;
    }

}
