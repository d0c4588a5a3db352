package no.altavia.agents.core.behaviours.nntp;

import jade.core.Agent;
import jade.core.behaviours.TickerBehaviour;

import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import no.altavia.agents.core.AgentOperationException;
import no.altavia.agents.core.CrawlerAgent;
import no.altavia.agents.core.ErrorException;
import no.altavia.agents.core.WarningException;
import no.altavia.agents.core.behaviours.web.WebProcessorBehaviour;
import no.altavia.agents.core.validate.TransformedDataValidator;
import no.altavia.commons.validation.ValidationException;
import no.altavia.commons.net.NetException;
import no.altavia.commons.net.NntpReader;
import no.altavia.commons.net.utils.NntpUtils;
import no.altavia.commons.ws.maint.MaintenanceInProgressException;
import no.altavia.domain.source.NntpLastArticle;
import no.altavia.domain.xml.config.NntpSourceConfig;
import no.altavia.domain.xml.raw.Entry;
import no.altavia.logging.handlers.PadmeLogCentralServiceAPI;
import no.altavia.nntp.beans.NntpArticleList;
import no.altavia.nntp.beans.NntpEntry;
import no.altavia.ws.content.SignatureService;
import no.altavia.ws.da.SourceInfoService;
import no.altavia.ws.storage.StorageService;
import no.altavia.ws.urlcache.URLCacheService;
import no.altavia.ws.urlserver.Job;
import no.altavia.ws.urlserver.SourceTarget;
import no.altavia.ws.urlserver.UrlServerService;
import no.altavia.xml.parsers.NntpSourceConfigParser;
import no.altavia.xml.parsers.ParserException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.net.nntp.ArticlePointer;
import org.apache.commons.net.nntp.NNTPClient;

/**
 * The main behaviour of the crawler agent, performing the core tasks for
 * NNTP sources, such as connecting to the news group, retrieving original
 * articles, building NntpEntries, asking Content WS if entries are new and
 * storing new entries.
 * 
 * This is a TickerBehaviour, so it runs at a regular interval.
 * 
 * Workflow:
 * 1) Get target for current job.
 * 2) Connect and read in articles.
 * 3) Query content-ws if entries has been encountered before.
 * 4) Store the new entries.
 */
public class NntpProcessorBehaviour extends TickerBehaviour {

    // Space for proxies
    private UrlServerService urlServerService;
    /**
     * The service proxies are set through the setters below. They must be set before the first
     * tick that has a job.
     */
    private StorageService storageService;
    private SourceInfoService sourceInfoService;
    private URLCacheService urlCacheService;
    private SignatureService signatureService;

    // ====================================================================
    // The parser for source configurations
    // ====================================================================
    private NntpSourceConfigParser nscParser = new NntpSourceConfigParser();

    // ====================================================================
    // The reader for news groups
    // ====================================================================
    private NNTPClient nntpClient;

    // ====================================================================
    // Reference to the logging service
    // ====================================================================
    private PadmeLogCentralServiceAPI loggingService;

    // ====================================================================
    // Local instance of a logger
    // ====================================================================
    private Log logger = LogFactory.getLog(this.getClass());

    // ====================================================================
    // Current warn count for the crawler
    // ====================================================================
    private int warningCount = 0;

    // ====================================================================
    // Information about the last processed article for the current target.
    // ====================================================================
    private NntpLastArticle lastArticleInfo = null;

    /**
     * Construct a new ProcessorBehaviour.
     * 
     * @param a the agent managing this behaviour.
     * @param interval in miliseconds. 15 minutes is 60 x 1000 x 15 = 900000 ms
     */
    public NntpProcessorBehaviour(Agent a, long interval) {
        super(a, interval);
        // A single NNTP client is shared by all ticks. Each tick connects it and logs it out in
        // its finally block.
        createNNTPClient();

    }

    /**
     * Construct a new ProcessorBehaviour, setting various defaults.
     * 
     * @param a the agent managing this behaviour.
     */
    public NntpProcessorBehaviour(Agent a) {
        // Default interval is 20 seconds.
        super(a, 20000);
        createNNTPClient();
    }

    private void createNNTPClient() {
        nntpClient = new NNTPClient();
        // The default timeout applies to sockets opened by later connect calls, so it must be set
        // before connecting. It is 20000 ms, or 20 s.
        nntpClient.setDefaultTimeout(20000);
    }

    /**
     * When called, it obtains the agent, checks if there is a current job and
     * a target for it. If so, it proceeds to crawl the news group.
     */
    protected void onTick() {

        // The behaviour only works with a CrawlerAgent. Any other agent type fails here with a
        // ClassCastException.
        CrawlerAgent agent = (CrawlerAgent) myAgent;

        // -----------------------------------------------------------------
        // 1) Get a target for the current job if any
        // -----------------------------------------------------------------
        if (!agent.hasJob()) {
            return;
        }

        Job job = agent.getCurrentJob();
        SourceTarget target = agent.getTargetFromJob();
        // A job with no target left counts as finished. It is removed and reported completed so
        // the next tick can pick up a new job.
        if (target == null) {
            logger.info("Processing of current job completed.");

            // Reset warn count for the next job.
            warningCount = 0;

            // Remove the job and report it as completed so we get a new job.
            agent.removeCurrentJob();
            try {
                // A failed completion report is only logged, because the job has already been
                // removed from the agent.
                urlServerService.completed(job);
            } catch (Exception e) {
                logger.error("Failed to report job completed!", e);
            }
            return;
        }

        logger.info("Processing: " + target.getName());

        // -----------------------------------------------------------------
        // 2) Connect and read in all original articles
        // -----------------------------------------------------------------
        try {
            // Leaving this labelled block with "break processing" skips the remaining steps for
            // the target but still runs the finally block, which logs out. It then reaches
            // reportFinishedProcessing and the garbage collection hint at the end of onTick. The
            // current job is kept, unlike on the error paths.
            processing: try {

                NntpSourceConfig conf = null;
                try {
                    conf = nscParser.parse(new StringReader(target
                            .getConfiguration()));
                } catch (ParserException e) {

                    String message = "Failed to parse NNTP source "
                            + "configuration. Message from parser: "
                            + e.getMessage();

                    throw new ErrorException(message, e);
                }

                try {
                    // A port of zero or less means the configuration gives no port, so the client
                    // connects to the standard NNTP port 119.
                    if (conf.getNewsServerPort() > 0) {
                        nntpClient.connect(conf.getNewsServer(), conf
                                .getNewsServerPort());

                    } else {
                        nntpClient.connect(conf.getNewsServer());
                    }
                } catch (Exception e) {
                    throw new ErrorException("Failed to connect to news server '"
                            + conf.getNewsServer()
                            + (conf.getNewsServerPort() > 0 ? ":"
                                    + conf.getNewsServerPort() : "") + "': "
                            + e.getMessage(), e);
                }

                // Authentication is attempted only when both a username and a password are
                // configured. Otherwise the session stays anonymous.
                if (conf.getUsername() != null && conf.getPassword() != null) {
                    try {
                        if (!nntpClient.authenticate(conf.getUsername(), conf
                                .getPassword())) {
                            // This ErrorException is not caught by the IOException handler around
                            // it. It goes straight to the outer ErrorException handler, which
                            // removes the job and reports the error.
                            throw new ErrorException("Authentication failed" +
                                    " for target " + target.getName() + ".");
                        }
                    } catch (IOException e) {
                        String message = "An unexpected I/O error occured " +
                        	"while performing authentication for target " +
                        	target.getName() + ". Message from NNTP client: " +
                            e.getMessage();
                        throw new ErrorException(message, e);
                    }
                }

                try {
                    // The last processed article must be known before the article is selected
                    // below. If it cannot be fetched, the target is treated as an error rather
                    // than being read from an unknown position.
                    lastArticleInfo = sourceInfoService
                            .getLastArticleForSubSource(target.getSubsourceId());
                } catch (Exception ex) {
                    String message = "Unable to retrieve information about " +
                            "last processed article for target '" + target .getName() + "' " +
                            "(CID=" + job.getCollectionId() + ", CCID=" +
                            job.getCollectionconfigId() + ", SSID=" + 
                            target.getSubsourceId() + 
                            ").\n\nError reported by service proxy: " + 
                            ex.getMessage() + "\n\nI will not continue " +
                            "processing for this source untill the problem " +
                            "is resolved.";
                    throw new ErrorException(message, ex);
                }

                // -------------------------------------------------------------
                // Select the newsgroup to fetch articles from
                // -------------------------------------------------------------
                try {
                    // A false result means the server rejected the group. That ends up as an
                    // ErrorException, just like an I/O failure does.
                    if (!nntpClient.selectNewsgroup(target.getUri())) {
                        throw new ErrorException("The news group '"
                                + target.getUri() + "' for target "
                                + target.getName() + " does not exist on the server.");
                    }
                } catch (IOException e) {
                    String message = "An unexpected I/O error occured " +
                        "while selecting the news group '" + target.getUri() +
                        "' for target " + target.getName() + ".";
                    throw new ErrorException(message, e);
                }

                try {
                    // NNTP resolves article selection against the currently selected group, so
                    // this step must come after selectNewsgroup.
                    nntpClient.selectArticle(lastArticleInfo.getArticleId());
                    // The reader parses the client's last reply, which must be the group's, so
                    // the group is selected again after the STAT.
                    nntpClient.selectNewsgroup(target.getUri());
                } catch (IOException ex) {
                    String message = "Unable to select last processed " +
                        "article for target '" + target .getName() + "' " +
                        "(CID=" + job.getCollectionId() + ", CCID=" +
                        job.getCollectionconfigId() + ", SSID=" + 
                        target.getSubsourceId() + ", AID=" + 
                        lastArticleInfo.getArticleId() + ", ANR=" + 
                        lastArticleInfo.getArticleNumber() + ", LAID=" + 
                        lastArticleInfo.getId() + ").\n\nError message from " +
                        "NNTP client: " + ex.getMessage() + 
                        "\n\nI will not continue processing " +
                        "this target before the problem is resolved.";
                    throw new ErrorException(message, ex);
                }

                NntpReader nntpReader = new NntpReader(nntpClient);

                // -------------------------------------------------------------
                // Get the articles in the news group
                // -------------------------------------------------------------

                NntpArticleList articleList = new NntpArticleList();
                List<String> nntpMessageIds = new ArrayList<String>();
                try {
                    List<NntpEntry> nntpArts = new ArrayList<NntpEntry>();
                    // The reader knows the article count only once readNext has run.
                    boolean hasArticle = nntpReader.readNext();

                    // An empty group is not an error. Processing ends through the finally block and
                    // the job is kept.
                    if (nntpReader.getArticleCount() == 0) {
                        logger.info("No articles to process for target " +
                                target.getName() + ".");
                        break processing;
                    }
                    for (; hasArticle; hasArticle = nntpReader.readNext()) {

                        // This check runs before every article, so a delete or suspend request
                        // takes effect between two articles. The call also clears the agent's
                        // flag, so one request cancels only once.
                        if (checkDeleteOrSuspend()) {
                            logger.warn("Target " + target.getName() + " was " +
                                    "cancelled because the agent is shutting " +
                                    "down or suspending. The source will be " +
                                    "reported completed and will be " +
                                    "processed again next time it times out.");

                            try {
                                urlServerService.completed(job);
                            } catch (Exception e) {
                                logger.error("Failed to report cancelled job " +
                                        "as completed. The source is no " +
                                        "longer marked as 'on' and will not " +
                                        "be processed!");
                            }

                            reportFinishedProcessing(target.getName());
                            // This return skips the code after the try, so
                            // reportFinishedProcessing is called just above it. The finally block
                            // still logs out. The job is reported completed to the URL server but
                            // is not removed from the agent here.
                            return;
                        }

                        NntpEntry newsEntry = new NntpEntry();

                        String subject = nntpReader.getHeader("Subject");
                        // A missing or blank Subject header is replaced by a fixed text, so every
                        // entry has a subject.
                        if (subject == null || subject.trim().length() == 0) {
                            subject = "No subject specified";
                        }
                        newsEntry.setSubject(subject);

                        String from = nntpReader.getHeader("From");
                        // A blank From header falls back to the Sender header. The value may still
                        // be null if neither header is present.
                        if (from == null || from.trim().length() == 0) {
                            from = nntpReader.getHeader("Sender");
                        }
                        newsEntry.setAuthor(from);
                        newsEntry.setAuthorId(NntpUtils.getMailAddress(from));

                        String messageId = nntpReader.getHeader("Message-ID");
                        newsEntry.setMessageId(NntpUtils.getMessageID(messageId));

                        String references = nntpReader.getHeader("References");
                        newsEntry.setParentIds(NntpUtils
                                .getReferencesList(references));

                        try {
                            newsEntry.setTimestamp(NntpUtils
                                    .getFormatedTimestamp(nntpReader
                                            .getHeader("Date")));
                        } catch (ParseException e) {

                            // Each warning is counted before the WarningException is thrown. On
                            // the 25th warning, checkWarnCount throws an ErrorException instead,
                            // which moves this target from the warning path to the error path and
                            // drops the job.
                            checkWarnCount(target.getName());

                            String message = "Failed to get formatted "
                                    + "timestamp for article. Original "
                                    + "timestamp is "
                                    + nntpReader.getHeader("Date")
                                    + ". Message from formatter: "
                                    + e.getMessage();

                            // Throwing here ends the read loop for this tick, so none of the
                            // articles read so far are validated or stored. The WarningException
                            // handler only logs, so the job stays with the agent.
                            throw new WarningException(message, e);
                        }

                        newsEntry.setMessage(nntpReader.getBody());
                        newsEntry.setNntpHeaders(NntpUtils
                                .getNntpHeadersAsString(nntpReader.getHeaders()));

                        nntpArts.add(newsEntry);
                        // The IDs are added as they were after NntpUtils.getMessageID. The filter
                        // below compares them with entry.getMessageId(), so both sides use the
                        // same form.
                        nntpMessageIds.add(newsEntry.getMessageId());
                    }

                    // All articles are stuffed into the list object to be
                    // passed on to storage
                    articleList.setArticles(nntpArts);
                } catch (NetException e) {

                    checkWarnCount(target.getName());

                    String message = "Failed to read next article. "
                            + "Message from NNTP client: " + e.getMessage();

                    throw new WarningException(message, e);
                }

                /*
                 * Validate the articles before the remote calls. This method
                 * will throw a ValidationException if problems are found.
                 */
                try {
                    // Validation failures are reported without a cause. The validator's report
                    // goes into the message text instead.
                    TransformedDataValidator.validateNntpArticles(articleList);
                } catch (ValidationException ex) {
                    String message = "Validation of articles failed for target "
                            + target.getName()
                            + "."
                            + "."
                            + "\n\n\tCollection ID = "
                            + job.getCollectionId()
                            + "\n\tCollection Configuration ID = "
                            + job.getCollectionconfigId()
                            + "\n\nValidation report:\n"
                            + ex.getMessage()
                            + "\n\nPlease look into this as soon as possible.";

                    throw new ErrorException(message);
                }

                // -------------------------------------------------------------
                /*
                 * The newEntryIds list holds the message IDs of entries which
                 * are previously unknown to Content WS.
                 */
                List<String> newEntryIds = null;
                try {
                    // The query holds one message ID per article read, in the order they were
                    // read. Validation above runs first, so invalid batches never reach the remote
                    // services.
                    newEntryIds = signatureService.checkExist(nntpMessageIds);

                } catch (Exception ex) {
                    String message = "Failed to check message IDs for target "
                            + target.getName()
                            + ", "
                            + "target URI "
                            + target.getUri()
                            + ". This may be because the Signature Service "
                            + "(content-ws) is down. Please make sure this is "
                            + "available so I can continue.\n\nMessage from "
                            + "proxy: " + ex.getMessage();
                    throw new ErrorException(message);
                }

                // Remove entries that already exist
                for (Iterator<NntpEntry> i = articleList.getArticles().iterator(); i
                        .hasNext();) {
                    NntpEntry entry = i.next();
                    // checkExist answers the message IDs that already exist, so those articles are
                    // dropped. List.contains is a linear scan, so the work grows with the number of
                    // articles times the number of known IDs.
                    if (newEntryIds.contains(entry.getMessageId())) {
                        i.remove();
                    }
                }
                
                // Nullref on the new entry ID list
                newEntryIds.clear();
                newEntryIds = null;
                
                // Nullref on messageIds
                nntpMessageIds.clear();
                nntpMessageIds = null;

                logger.debug("There are "
                        + articleList.getArticles().size()
                        + " new articles for target "
                        + target.getName() + ".");

                try {
                    /* Flag if the call to the storage service must be repeated.
                     * This will only happen if a maintenance is in progress,
                     * as reported by an MaintenanceInProgressException.
                     */
                    boolean retryStorage = true;
                    // This loop repeats only while storage reports maintenance, and it has no
                    // upper bound on the number of retries. Any other exception leaves the loop
                    // and becomes an ErrorException. Sleeping here blocks the agent's behaviour
                    // thread, so other behaviours of this agent wait too.
                    while (retryStorage) {
                        try {
                            storageService.store(articleList,
                                    target.getSubsourceId());
                            retryStorage = false;
                            
                        } catch(MaintenanceInProgressException me) {
                            logger.info("Maintenance in progress on " +
                                    "Storage Service: " + me.getMessage() +
                                    " Estimated time to wait: " +
                                    (int) (me.getEtaSeconds() / 60.0 + 
                                    0.5) + " minutes.");
                            
                            try {
                                // sleep() takes milliseconds!
                                Thread.sleep(me.getEtaSeconds() * 1000);
                                logger.info("Retrying request to Storage " +
                                        "Service...");
                            } catch (InterruptedException ex) {
                                logger.warn("Interrupted while waiting for " +
                                        "retry. Retrying now...");
                            }
                        }
                    }
                } catch (Exception ex) {

                    String message = "An exception was thrown when storing "
                        + "entries for target " + target.getName() + " (CID="
                        + job.getCollectionId() + ", SSID="
                        + target.getSubsourceId() + ", CCID="
                        + job.getCollectionconfigId()
                        + ") . Message from proxy: " + ex.getMessage();

                    throw new ErrorException(message, ex);
                }
                articleList.getArticles().clear();
                articleList = null;
                
            } catch (WarningException ex) {
                // Warnings leave the job in place. The next tick asks the agent for a target from
                // the same job again.
                logger.warn(ex.getMessage(), ex.getCause());

            } catch (ErrorException ex) {

                /* Report error to URL server and remove the job so that the
                 * Job Board returns a new job to this agent.
                 */
                agent.removeCurrentJob();
                warningCount = 0;
                try {
                    logger.error(ex.getMessage(), ex.getCause());
                    urlServerService.error(ex.getMessage(), job);

                } catch (Exception e) {
                    String message = "Failed to report error to URL Server "
                            + "Service. Message was:\n" + ex.getMessage();

                    logger.error(message);
                }

            } catch (Throwable ex) {
                /* Remove the job to force a new one.
                 */
                agent.removeCurrentJob();
                warningCount = 0;

                /*
                 * The exception information might contain hints about where
                 * the problem occured, so include it in the message.
                 */
                String message = "An unhandled exception or error of type "
                        + ex.getClass().getName() + " was thrown while "
                        + "processing " + target.getName() + ". Message: "
                        + ex.getMessage();
                try {
                    logger.error(message, ex);
                    urlServerService.error(message, job);

                } catch (Exception e) {
                    logger.error("Failed to report error to URL Server "
                            + "Service. Message was:\n" + ex.getMessage());
                }

            }
        } finally {

            /* We must close the NNTP connection no matter what has happened.
             */
            try {
                // The finally block runs on every path out of processing, including the early
                // return on cancel and the break on an empty group.
                // Nothing to log out from when connecting failed.
                if (nntpClient.isConnected()) {
                    try {
                        nntpClient.logout();
                    } finally {
                        nntpClient.disconnect();
                    }
                }

            } catch (IOException e) {
                logger.warn("Logging out from news server "
                        + target.getUri() + " for target "
                        + target.getName() + " failed.");
            }
        }

        /*
         * Report finished processing of current source.
         */
        reportFinishedProcessing(target.getName());

        /* This behaviour generates a lot of garbage, so suggest a garbage
         * collection and give the collector a moment.
         */
        System.gc();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            logger.warn("Interrupted while giving time to garbage collector.");
        }
    }

    private void updateLastArticleInfo(SourceTarget target, int articleId,
        int articleNumber) throws AgentOperationException {

        try {
            sourceInfoService.updateLastArticle(target.getSubsourceId(),
                    articleId, articleNumber);
        } catch (Exception ex) {
            String message = "Updating last article information failed: " +
                    ex.getMessage();
            throw new AgentOperationException(myAgent, this, message, ex);
        }
    }

    private void checkWarnCount(String target) throws ErrorException {
        // The pre-increment counts the current warning before the test, so the limit fires on the
        // 25th call, not the 26th. The count spans every target of the current job and goes back
        // to zero only when the job completes or is removed on error.
        if (++warningCount == WebProcessorBehaviour.BREAK_AT_WARN_COUNT) {

            throw new ErrorException("I have reached the warning limit of 25"
                    + " warnings for " + target + ". The collection "
                    + "containing this source will be turned off " + "to "
                    + "prevent " + "unnecessary load on the crawlers.\n\n"
                    + "Please check the logs and correct the "
                    + "problems causing the warnings.\n\n" + "Logs are "
                    + "available at http://logs.example/");
        }
    }

    private Entry getEntryForArticle(NntpReader reader) {

        Entry e = new Entry();

        e.setAuthor(reader.getHeader("From"));

        return e;
    }

    private ArticlePointer getFirstArticle(String replyString)
        throws NewsgroupOperationException {
        StringTokenizer tokenizer = new StringTokenizer(replyString);

        try {
            int statusCode = Integer.parseInt(tokenizer.nextToken());
            if (statusCode != 211)
                return null;

            int numArticles = Integer.parseInt(tokenizer.nextToken());
            int firstArticle = Integer.parseInt(tokenizer.nextToken());
            int lastArticle = Integer.parseInt(tokenizer.nextToken());
            String newsgroup = tokenizer.nextToken();

            ArticlePointer pointer = new ArticlePointer();
            pointer.articleNumber = firstArticle;
            return pointer;
        }
        catch (Exception ex) {
            throw new NewsgroupOperationException(myAgent, this,
                "Unable to determine first article.", ex);
        }
    }

    private void reportFinishedProcessing(String name) {
        logger.info("Finished processing target: " + name);
    }

    public PadmeLogCentralServiceAPI getLoggingService() {
        return loggingService;
    }

    public void setLoggingService(PadmeLogCentralServiceAPI loggingService) {
        this.loggingService = loggingService;
    }

    public SignatureService getSignatureService() {
        return signatureService;
    }

    public void setSignatureService(SignatureService signatureService) {
        this.signatureService = signatureService;
    }

    public SourceInfoService getSourceInfoService() {
        return sourceInfoService;
    }

    public void setSourceInfoService(SourceInfoService sourceInfoService) {
        this.sourceInfoService = sourceInfoService;
    }

    public StorageService getStorageService() {
        return storageService;
    }

    public void setStorageService(StorageService storageService) {
        this.storageService = storageService;
    }

    public URLCacheService getUrlCacheService() {
        return urlCacheService;
    }

    public void setUrlCacheService(URLCacheService urlCacheService) {
        this.urlCacheService = urlCacheService;
    }

    public UrlServerService getUrlServerService() {
        return urlServerService;
    }

    public void setUrlServerService(UrlServerService urlServerService) {
        this.urlServerService = urlServerService;
    }

    /**
     * Check if the agent is being deleted or suspended. If yes, this means that
     * the agent was deleted or suspended while processing was running and the
     * current job must be cancelled.
     * 
     * @return <b>true</b> if cancelling.
     */
    public boolean checkDeleteOrSuspend() {
        // The flag is reset as it is read. A second call returns false unless a new delete or
        // suspend request has been made in between.
        if (((CrawlerAgent) myAgent).isDeleteOrSuspend()) {
            ((CrawlerAgent) myAgent).setDeleteOrSuspend(false);
            logger.info("Delete or suspend issued while working with a source. "
                    + "Cancelling operation...");
            return true;
        }
        return false;
    }
}
