/*
 * Holds a list of NntpEntry objects. The list starts empty rather than null, and the getter
 * returns the live list, not a copy.
 */
package no.altavia.nntp.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * The articles read from one newsgroup.
 */
public class NntpArticleList {

    private List<NntpEntry> articles = new ArrayList<NntpEntry>();

    public List<NntpEntry> getArticles() {
        return articles;
    }

    public void setArticles(List<NntpEntry> articles) {
        this.articles = articles;
    }
}
