/*
 * A mutable bean of twelve string fields for one post, each with a plain getter and setter and
 * each null until set. Nothing converts or checks the values, so every field keeps the exact text
 * it was given.
 */
package no.altavia.domain.xml.raw;

/**
 * One post of a forum thread.
 */
public class Entry {

    private String uri;
    private String author;
    private String authorId;
    private String message;
    /**
     * Parent and root are kept as strings, not as links to other Entry objects, so resolving them
     * is up to the caller.
     */
    private String parent;
    private String root;
    private String subject;
    /**
     * Held as text in whatever format was given; nothing here parses or checks it as a date.
     */
    private String timestamp;
    /**
     * Kept apart from uri; setting either one leaves the other unchanged.
     */
    private String realUrl;
    private String authorRealUrl;
    private String rootRealUrl;
    /**
     * All header text for the post fits in this one string; LegacyEntry has no matching field.
     */
    private String httpHeader;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getRoot() {
        return root;
    }

    public void setRoot(String root) {
        this.root = root;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getRealUrl() {
        return realUrl;
    }

    public void setRealUrl(String realUrl) {
        this.realUrl = realUrl;
    }

    public String getAuthorRealUrl() {
        return authorRealUrl;
    }

    public void setAuthorRealUrl(String authorRealUrl) {
        this.authorRealUrl = authorRealUrl;
    }

    public String getRootRealUrl() {
        return rootRealUrl;
    }

    public void setRootRealUrl(String rootRealUrl) {
        this.rootRealUrl = rootRealUrl;
    }

    public String getHttpHeader() {
        return httpHeader;
    }

    public void setHttpHeader(String httpHeader) {
        this.httpHeader = httpHeader;
    }
}
