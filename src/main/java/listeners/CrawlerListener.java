package listeners;

/**
 * Told when a crawl job is finished, with its report.
 */
public interface CrawlerListener {

    void reportJobFinished(StringBuilder report);

    void setOutputReport(String outputReport);
}
