package no.altavia.domain.xml.raw;

import java.util.ArrayList;
import java.util.List;

/**
 * The thread and page URLs that a transformation finds on a forum page.
 */
public class UrlList {

    private List<String> threads = new ArrayList<String>();
    private List<String> pages = new ArrayList<String>();

    public List<String> getThreads() {
        return threads;
    }

    public void setThreads(List<String> threads) {
        this.threads = threads;
    }

    public List<String> getPages() {
        return pages;
    }

    public void setPages(List<String> pages) {
        this.pages = pages;
    }
}
