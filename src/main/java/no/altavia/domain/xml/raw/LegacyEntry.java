/*
 * A mutable bean of eleven string fields for one post in the legacy layout, each with a plain
 * getter and setter and each null until set. Nothing converts between this class and Entry, even
 * though several fields hold similar data under other names.
 */
package no.altavia.domain.xml.raw;

/**
 * One post in the legacy format that XSLT-LEG transformations give.
 */
public class LegacyEntry {

    private String from;
    private String fromuid;
    private String content;
    /**
     * The parent and root ids are plain strings, not links to other LegacyEntry objects.
     */
    private String parentid;
    private String rootid;
    private String title;
    /**
     * The date is kept as text, unparsed.
     */
    private String date;
    private String uid;
    /**
     * These last three fields have the same names as fields in Entry, but neither class reads the
     * other.
     */
    private String realUrl;
    private String authorRealUrl;
    private String rootRealUrl;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFromuid() {
        return fromuid;
    }

    public void setFromuid(String fromuid) {
        this.fromuid = fromuid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getRootid() {
        return rootid;
    }

    public void setRootid(String rootid) {
        this.rootid = rootid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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
}
