/*
 * A serializable record pairing one SubSource with an article id and an article number, all
 * through plain accessors.
 */
package no.altavia.domain.source;

import java.io.Serializable;

public class NntpLastArticle implements Serializable {
    private int id;
    private int articleId;
    private int articleNumber;
    private SubSource subSource;

    /**
     * Only the id is set to -1 here. articleId and articleNumber keep the int default 0 and
     * subSource stays null until set.
     */
    public NntpLastArticle() {
        this.id = -1;
    }
    
    public int getArticleId() {
        return articleId;
    }
    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }
    public int getArticleNumber() {
        return articleNumber;
    }
    public void setArticleNumber(int articleNumber) {
        this.articleNumber = articleNumber;
    }
    public SubSource getSubSource() {
        return subSource;
    }
    public void setSubSource(SubSource subSource) {
        this.subSource = subSource;
    }
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
}
