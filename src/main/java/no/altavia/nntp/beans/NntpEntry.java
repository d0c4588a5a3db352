/*
 * A mutable bean for one article: seven string fields plus a list of parent ids. Every string
 * stays null until set, and no value is checked or parsed.
 */
package no.altavia.nntp.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * One newsgroup article.
 */
public class NntpEntry {

    private String subject;
    private String author;
    private String authorId;
    /**
     * Held as given, with no format check.
     */
    private String messageId;
    /**
     * Kept as text; nothing here parses it.
     */
    private String timestamp;
    private String message;
    /**
     * All header lines fit in this one string, unsplit.
     */
    private String nntpHeaders;
    /**
     * Starts as an empty list, so a new entry returns an empty list, not null. The getter hands
     * out the live list, so adding to it changes this entry. The setter stores the given list by
     * reference, so later changes to that list show up here too.
     */
    private List<String> parentIds = new ArrayList<String>();

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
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

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNntpHeaders() {
        return nntpHeaders;
    }

    public void setNntpHeaders(String nntpHeaders) {
        this.nntpHeaders = nntpHeaders;
    }

    public List<String> getParentIds() {
        return parentIds;
    }

    public void setParentIds(List<String> parentIds) {
        this.parentIds = parentIds;
    }
}
