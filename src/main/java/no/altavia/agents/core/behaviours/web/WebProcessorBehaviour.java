package no.altavia.agents.core.behaviours.web;

import jade.core.Agent;
import jade.core.behaviours.TickerBehaviour;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import no.altavia.agents.core.CrawlerAgent;
import no.altavia.agents.core.ErrorException;
import no.altavia.agents.core.WarningException;
import no.altavia.agents.core.transform.WebForumTransformer;
import no.altavia.agents.core.utils.EncodingConverter;
import no.altavia.agents.core.utils.HtmlCleanup;
import no.altavia.agents.core.utils.HttpHeaderUtils;
import no.altavia.agents.core.utils.PropertiesHolder;
import no.altavia.agents.core.utils.TimestampUtils;
import no.altavia.agents.core.utils.web.MethodExecutor;
import no.altavia.agents.core.utils.web.ProxyDistributedExecutor;
import no.altavia.agents.core.utils.web.StandardExecutor;
import no.altavia.agents.core.validate.Validation;
import no.altavia.commons.lang.StringUtils;
import no.altavia.commons.net.cookies.ExcludingCookiesHandler;
import no.altavia.commons.validation.RawThreadValidator;
import no.altavia.commons.validation.ValidationException;
import no.altavia.commons.ws.maint.MaintenanceInProgressException;
import no.altavia.domain.transform.Transformation;
import no.altavia.domain.xml.config.Login;
import no.altavia.domain.xml.config.WebForumConfig;
import no.altavia.domain.xml.raw.Entry;
import no.altavia.domain.xml.raw.RawThread;
import no.altavia.domain.xml.raw.UrlList;
import no.altavia.ws.content.SignatureService;
import no.altavia.ws.da.SourceInfoService;
import no.altavia.ws.storage.StorageService;
import no.altavia.ws.urlcache.URLCacheService;
import no.altavia.ws.urlserver.Job;
import no.altavia.ws.urlserver.SourceTarget;
import no.altavia.ws.urlserver.UrlServerService;
import no.altavia.xml.parsers.ParserException;
import no.altavia.xml.parsers.WebForumConfigParser;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.DefaultHttpParams;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Retrieves and stores new raw data from a web forum. The class loops through all threads targets
 * from the collection and stores the raw thread entries into the database. All pending threads
 * are thereafter registered with the URL cache to prevent unnecessary re-processing.
 */
public class WebProcessorBehaviour extends TickerBehaviour {

    /**
     * Number of warnings that may occur before the processing behaviour stops. This limit
     * does only apply to warnings, not to errors. Wast majority of errors detected by the 
     * processor denote serious problems that must be dealt with and fixed by a human. 
     */
    public static final int BREAK_AT_WARN_COUNT = 25; 
    
    /** Logging instance for this class. */
    private Log log = LogFactory.getLog(getClass());
    
    /** Signature Service. */
    protected SignatureService signatureService;
    
    /** Storage Service. */
    protected StorageService storageService;
    
    /** URL Cache Service. */
    protected URLCacheService urlCacheService;
    
    /** Source Data Information Service. */
    protected SourceInfoService sourceInfoService;
    
    /** URL Server Service. */
    protected UrlServerService urlServerService;
    
    /** Common HTTP client for this behaviour. */
    private HttpClient httpClient;
    
    /** Web Forum Configuration parser instance. */
    private WebForumConfigParser wfcParser = new WebForumConfigParser();
    
    /** Counter which is increased when warnings occur. */
    private int warningCount = 0;
    
    /** Method executor doing the actual fetching. */
    private MethodExecutor methodExecutor;
    
    /**
     * A list of entities which should be removed from the documents before
     * they are parsed. Strings extend to the end of the line. 
     */
    private List<String> stripEntities = new ArrayList<String>();
    
    
    
    /**
     * Creates a new processor behaviour associated with the given agent 
     * and with the specified interval of execution as the processing interval.
     * 
     * @param agent
     *      The agent which has added this behaviour to it's list of behaviours.
     * @param interval
     *      Processing interval (delay after processing).
     * @see CrawlerAgent
     */
    public WebProcessorBehaviour(Agent agent, int interval) {
        super(agent, interval);
        //Use agent name to rename thread (helps for debugging).
        Thread.currentThread().setName(agent.getName());
        
        //Create HTTP client with retry and connection timeout
        httpClient = createHttpClient();
    }
    
    /**
     * Creates the HttpClient used for this agent with the required settings. 
     * 
     * @return
     *  A new <code>HttpClient</code> with required settings.
     */
    private HttpClient createHttpClient() {
        HttpClient client = new HttpClient();
        
        //Set number of retries
        DefaultHttpMethodRetryHandler retryHandler = new DefaultHttpMethodRetryHandler(3, true);
        client.getParams().setParameter("http.method.retry-handler", retryHandler);
        
        //Set connection manager timeout
        client.getParams().setConnectionManagerTimeout(20000L);
        
        //Set socket timeout
        client.getParams().setSoTimeout(120 * 1000);
        info(new StringBuilder("Default HttpClient User Agent: ")
                             .append(client.getParams().getParameter("http.useragent")).toString());
        return client;
    }
    
    /**
     * Executes the processing of the next target of the current job.
     * 
     * @see TickerBehaviour#onTick()
     */
    @Override
    protected void onTick() {
        CrawlerAgent agent = (CrawlerAgent)myAgent;
        
        //Clear cookies from state
        httpClient.getState().clearCookies();
        
        //If agent has job then continue to work on that job.
        if (!agent.hasJob()) return;
        
        //Get current job
        Job job = agent.getCurrentJob();
        SourceTarget target = agent.getTargetFromJob();
        
        //Return job for completion if no targets
        if (target == null) {
            reportJobComplete(job);
            return;
        }
        
        info(new StringBuilder("Processing target: ").append(job.getName())
                                                     .append("/").append(target.getName()).toString());
        
        
        //Wrap processing so that failures remove the job.
        try {
            
            //Parse subsource
            WebForumConfig conf = null;
            try {
                conf = wfcParser.parse(new StringReader(target.getConfiguration()));
            } catch (ParserException ex) {
                String message = new StringBuilder("Failed to parse target configuration for target ")
                                        .append(job.getName()).append("/").append(target.getName())
                                        .append(" (CCID=").append(job.getCollectionconfigId())
                                        .append("). Message from parser: ")
                                        .append(ex.getMessage()).toString();
                throw new ErrorException(message, ex);
            }
            
            //Load entities so they can bed removed
            loadStripEntities();
            
            //Set up and verify method executor
            checkMethodExecutor(conf);
            
            //Perform login if required (Note: Currently unsupported)
            Login login = conf.getLogin();
            // Login is rejected only when method, script, success string and URL are all
            // non-empty. A partial login configuration is ignored and crawling goes on without
            // login.
            if (login != null && login.getMethod() != null && login.getMethod().length() > 0 &&
                                 login.getScript() != null && login.getScript().length() > 0 &&
                                 login.getSuccessSearchString() != null && login.getSuccessSearchString().length() > 0 &&
                                 login.getUrl() != null && login.getUrl().length() > 0) {
                
                //Try logging in for this target
                info("Logging in...");
                
                throw new ErrorException("The log-in feature of the crawler agents is currently " +
                                "disabled. Sources which require login is currently not " +
                                "supported.");
            }
            
            
            //Set user agent if it is configured.
            if (conf.getUserAgent() != null && conf.getUserAgent().length() > 0) {
                String useragent = conf.getUserAgent();
                info(new StringBuilder("Using user agent: ").append(useragent).toString());
                
                //Add user agent to HTTP client
                httpClient.getParams().setParameter("http.useragent", useragent);
                
            } else {
                //Use default user agent.
                httpClient.getParams().setParameter("http.useragent", DefaultHttpParams.getDefaultParams().getParameter("http.useragent"));
            }
            
            //Create HTTP method
            GetMethod method = new GetMethod(target.getUri());
            
            byte[] responseBytes = null;
            try {
                //Perform action
                responseBytes = methodExecutor.executeMethod(method);
            } catch (HttpException ex) {
                String message = new StringBuilder("URL ").append(target.getUri()).append(" for target ")
                                                               .append(job.getName()).append("/").append(target.getName()).append(" is unavailable. ")
                                                               .append(getFirstPageErrorMessage(true))
                                                               .append("Message from method executor: ")
                                                               .append(ex.getMessage()).toString();
                warn(message);
                
                //Treat as processded
                reportFinishedProcessing(new StringBuilder(String.valueOf(job.getName())).append("/")
                                                .append(target.getName()).toString());
                return;
            }
            
            //Decide encoding for the current document
            String responseEncoding = decideEncoding(method, conf);
            
            //Remove unwanted entities
            responseBytes = stripEntitiesFromDocument(responseBytes, responseEncoding);

            //Convert to UTF-8
            ByteArrayInputStream convertedStream = new ByteArrayInputStream(EncodingConverter.toUtf8ByteArray(responseBytes, responseEncoding));
            
            //Tidy up the page 
            byte[] tidiedStream = null; 
            try {
                tidiedStream = getTidiedPageFromMethod(convertedStream, conf, responseEncoding);
            } catch (Exception ex) {
                String message = new StringBuilder("Failed to tidy page ").append(target.getUri()).append(" for target ")
                        .append(job.getName()).append("/")
                        .append(target.getName()).append(". ")
                        .append(getFirstPageErrorMessage(true))
                        .append(" Message from HTML tidy: ")
                        .append(ex.getMessage()).toString();
                throw new ErrorException(message, ex);
            } finally {
                // Released whether or not tidying succeeds. The body is already held in memory, so
                // the tidy step does not need the connection.
                method.releaseConnection();
            }
            
            //Retrieve URL Transformation from data administrator
            Transformation urlTransformation = null;
            try {
                // Fetched again for every target. A failure here stops the target before any
                // thread is fetched.
                urlTransformation = sourceInfoService.getTransformation(conf.getUrlTransformation());
            } catch (Exception ex) {
                throw new ErrorException(new StringBuilder("Failed to retrieve URL transformation from Source Information Service for target ")
                                                 .append(job.getName()).append("/")
                                                 .append(target.getName()).append(". ")
                                                 .append(getFirstPageErrorMessage(true)).append("\n\n")
                                                 .append("An exception of type ").append(ex.getClass().getName())
                                                 .append(" was thrown.\n")
                                                 .append((ex.getMessage() != null) ? new StringBuilder("Message from proxy: ").append(ex.getMessage()).toString() : "")
                                                 .toString(), ex);
            }
            
            //Error out if the URL transformation is null (signifies a configuration issue)
            if (urlTransformation == null) {
                throw new ErrorException(new StringBuilder("URL transformation for target ")
                                                 .append(job.getName()).append("/")
                                                 .append(target.getName()).append(" is null.\n\n")
                                                 .append("This is most likely due to ").append("misconfiguration. Please verify the configuration ")
                                                 .append("for the collection AND check any errors in ")
                                                 .append("sub-configuration for the target (sub source).\n\n")
                                                 .append("\tSub Source ID = ").append(target.getSubsourceId()).append("\n")
                                                 .append("\tCollection ID = ").append(job.getCollectionId()).append("\n")
                                                 .append("\tCollection Config ID = ").append(job.getCollectionconfigId()).append("\n").toString());
            }
            
            //Transform to URL list
            UrlList urlList = null;
            try {
                urlList = WebForumTransformer.getURLListFromDocument(tidiedStream, target.getUri(), urlTransformation);
            } catch (Exception ex) {
                String message = new StringBuilder("Transformation of URL list failed for target ")
                                        .append(job.getName()).append("/")
                                        .append(target.getName()).append(" (CID=")
                                        .append(job.getCollectionId()).append(", SSID=")
                                        .append(target.getSubsourceId()).append(", CCID=")
                                        .append(job.getCollectionconfigId()).append(")")
                                        .append(" at URL ").append(target.getUri())
                                        .append(".\n\n").append(getFirstPageErrorMessage(true)).append("\n\n")
                                        .toString();
                if (ex.getMessage() != null) {
                    message = new StringBuilder(message).append(" Error reported: ").append(ex.getMessage()).toString();
                } else {
                    message = new StringBuilder(message).append(" No detailed message available.").toString();
                }
                message = new StringBuilder(message).append("\n\n")
                        .append("Exception was of type ").append(ex.getClass().getName())
                        .toString();
                
                //Check that we have not hit warning limit of 25.
                checkWarnCount(new StringBuilder(String.valueOf(job.getName())).append("/").append(target.getName()).toString());
                
                //Throw warning exception if we have not
                throw new WarningException(message, ex);
            }
            
            //Filter against URL Cache and see if there is anything new
            List<String> threadsToProcess = new ArrayList<String>();
            List<String> newUrls = null;
            
            //Exception handling in getNewURLs call
            boolean retryUrlCache = true;
            // Loops with no retry limit while the URL cache reports maintenance. Each wait sleeps
            // the reported ETA; for example, 90 seconds sleeps 90,000 ms and logs (int)(1.5 + 0.5)
            // = 2 minutes. An interrupt ends the wait early and the request is retried at once.
            // Any other failure aborts the target.
            while (retryUrlCache) {
                try {
                    newUrls = urlCacheService.getNewURLs(urlList.getThreads(), job.getMainsourceId());
                    retryUrlCache = false;
                } catch (MaintenanceInProgressException me) {
                    //Wait for the maintenance to be performed.
                    info(new StringBuilder("Maintenance in progress on URL Cache Service: ")
                        .append(me.getMessage()).append(" Expected time to ")
                        .append("wait: ").append((int)((me.getEtaSeconds()/60d)+0.5))
                        .append(" minutes.").toString());
                    
                    try {
                        Thread.sleep(me.getEtaSeconds() * 1000);
                        info("Retrying request to URL Cache..."); //$NON-NLS-1$
                    }  catch (InterruptedException ex) {
                        warn("Interrupted while waiting for retry. Retrying now...");
                    }
                }  catch (Exception ex) {
                    String message = new StringBuilder("Failed to check URL list for ")
                        .append(job.getName()).append("/")
                        .append(target.getName())
                        .append(" (Forum index: ").append(target.getUri())
                        .append(") against cache. ").append("This may result in a heavy load on the target host ")
                        .append("and I will therefore not continue the processing. ")
                        .append("Please check that the URL cache is available and ")
                        .append("turn the source back on.\n\nMessage from the proxy: ")
                        .append(ex.getMessage()).toString();
                    throw new ErrorException(message, ex);
                }
            }
            
            //Skip further processing this target is there are no new URLs
            if (newUrls.size() == 0 && !job.isHarvest()) {
                info(new StringBuilder("No new threads found for ")
                                   .append(job.getName()).append("/")
                                   .append(target.getName()).append(".").toString());
                reportFinishedProcessing(new StringBuilder(String.valueOf(job.getName())).append("/")
                                                .append(target.getName()).toString());
                
                //Stop further processing.
                return;
            }
            
            //Copy the new threads to the threads to process list.
            for (String url : newUrls) {
                threadsToProcess.add(url);
            }
            
            //Remove the thread list (help with memory).
            newUrls.clear();
            newUrls = null;
            
            //Process additional pages if any
            List<String> pages = new ArrayList<String>();
            // In harvest mode every listed page is fetched; otherwise at most the configured
            // limit. For example, 10 listed pages with a limit of 3 gives the first 3 pages, and a
            // limit of 0 gives none.
            int pageProcessingLimit = (job.isHarvest()) ? urlList.getPages().size() : conf.getPageProcessingLimit();
            int numOfPages = 0;
            while (numOfPages < pageProcessingLimit && numOfPages < urlList.getPages().size()) {
                pages.add(urlList.getPages().get(numOfPages++));
            }
            debug(new StringBuilder("Processing ").append(pages.size()).append(" additional page(s) for ")
                            .append(job.getName()).append("/").append(target.getName()).toString());
            for (String page : pages) {
                
                //Try breaking
                if (agent.checkDeleteOrSuspend()) {
                    
                    //If interrupt type is suspend then add current target to job
                    if (agent.getInterruptType() == CrawlerAgent.INTERRUPT_SUSPEND) {
                        agent.addTarget(target);
                        info(new StringBuilder("Current target, ").append(job.getName())
                                       .append("/").append(target.getName()).append(" has been re-added to ")
                                       .append("current job. I will suspend operation now.").toString());
                    } else {
                        job.setHarvest(false);
                        reportJobComplete(job);
                    }
                    
                    //Break out of current job
                    return;
                    
                }
                
                //Delay the request as configured
                delayRequest(conf.getRequestDelayMin(), conf.getRequestDelayMax());
                
                debug(new StringBuilder("Fetching thread URLs for ").append(job.getName())
                           .append("/").append(target.getName())
                           .append(" from page: ").append(page).toString());
                method = new GetMethod(page);
                byte[] pageBytes = null;
                try {
                    //Perform action
                    pageBytes = methodExecutor.executeMethod(method); 
                } catch (HttpException ex) {
                    //Add a warn for this target
                    method.releaseConnection();
                    String message = new StringBuilder("URL ").append(page).append(" for target ")
                                            .append(job.getName()).append("/")
                                            .append(target.getName()).append(" is unavailable. ")
                                            .append("Message from method executor: ").append(ex.getMessage()).toString();
                    warn(message, ex);
                    
                    //Check that we have not hit warning limit of 25.
                    checkWarnCount(new StringBuilder(String.valueOf(job.getName())).append("/").append(target.getName()).toString());
                    
                    continue;
                }
                
                //Decide encoding for the current document
                String pageEncoding = decideEncoding(method, conf);
                
                //Remove unwanted entities
                pageBytes = stripEntitiesFromDocument(pageBytes, pageEncoding);

                //Convert to UTF-8
                ByteArrayInputStream convertedPageStream = new ByteArrayInputStream(EncodingConverter.toUtf8ByteArray(pageBytes, pageEncoding));
                
                //Clean up the received HTML
                byte[] tidiedPageBytes;
                try {
                    tidiedPageBytes = getTidiedPageFromMethod(convertedPageStream, conf, pageEncoding);
                } catch (Exception ex) {
                    String message = new StringBuilder("Failed to clean HTML for  page ").append(target.getUri()).append(" for target ")
                                            .append(job.getName()).append("/")
                                            .append(target.getName()).append(". Message from HTML cleaner: ")
                                            .append(ex.getMessage()).toString();
                    throw new ErrorException(message, ex);
                } finally {
                    method.releaseConnection();
                }
                
                
                //Extract URL list data from the page
                UrlList pageUrlList = null;
                List<String> newUrlsFromPage;
                try {
                    // The sub page URL is passed as the document location, so its relative links
                    // resolve against it.
                    pageUrlList = WebForumTransformer.getURLListFromDocument(tidiedPageBytes, page, urlTransformation);
                    // Gives newUrlsFromPage a definite value, which the compiler needs because the
                    // cache loop below may run zero times. The flag is set back to true because
                    // the earlier cache loop left it false, and this loop would otherwise be
                    // skipped.
                    newUrlsFromPage = null;
                    retryUrlCache = true;
                } catch (Exception ex) {
                    String message = new StringBuilder("Transformation of URL list failed on a sub page for target ")
                                                .append(job.getName()).append("/")
                                                .append(target.getName()).append(" (CID=")
                                                .append(job.getCollectionId()).append(", SSID=")
                                                .append(target.getSubsourceId()).append(", CCID=")
                                                .append(job.getCollectionconfigId()).append(")")
                                                .append(" at URL ").append(page).append(".").toString();
                    if (ex.getMessage() != null) {
                        message = new StringBuilder(message).append(" Error reported: ").append(ex.getMessage()).toString();
                    } else {
                        message = new StringBuilder(message).append(" No detailed message available.").toString();
                    }
                    message = new StringBuilder(message).append("\n\n").append("Exception was of type ").append(ex.getClass().getName()).toString();
                    
                    //Check that we have not hit warning limit of 25.
                    checkWarnCount(new StringBuilder(String.valueOf(job.getName())).append("/").append(target.getName()).toString());
                    
                    //Throw warning exception if we have not
                    throw new WarningException(message, ex);
                }
                
                while (retryUrlCache) {
                    try {
                        //Filter this session retrieved list against the URL cache: (Replace thread list) 
                        newUrlsFromPage = urlCacheService.getNewURLs(pageUrlList.getThreads(), job.getMainsourceId());
                        retryUrlCache = false;
                    } catch (MaintenanceInProgressException me) {
                        //Wait for the maintenance to be performed.
                        info(new StringBuilder("Maintenance in progress on URL Cache Service: ")
                                  .append(me.getMessage()).append(" Expected time to ")
                                  .append("wait: ").append((int)((me.getEtaSeconds()/60d)+0.5))
                                  .append(" minutes.").toString());
                        try {
                            Thread.sleep(me.getEtaSeconds() * 1000);
                            info("Retrying request to URL Cache...");
                        }  catch (InterruptedException ex) {
                            warn("Interrupted while waiting for retry. Retrying now...");
                        }
                    }  catch (Exception ex) {
                        String message = new StringBuilder("Failed to check URL list for target ")
                                          .append(job.getName()).append("/")
                                          .append(target.getName())
                                          .append(" (Page URL: ").append(page).append(") against cache. ")
                                          .append("This may result in a heavy load on the target host ")
                                          .append("and I will therefore not continue the processing. ")
                                          .append("Please check that the URL cache is available and ")
                                          .append("turn the source back on.\n\nMessage from the proxy: ")
                                          .append(ex.getMessage()).toString();
                        throw new ErrorException(message, ex);
                    }
                }
                
                //Stop processing entry pages unless this page also contains something interesting.
                if (newUrlsFromPage.size() == 0 && !job.isHarvest()) break;
                
                //Copy the URL list to the thread list.
                for (String url : newUrlsFromPage) {
                    threadsToProcess.add(url);
                }
                
                //Remove the URL list (help with memory).
                newUrlsFromPage.clear();
                newUrlsFromPage = null;
            }
            
            //Remove the page list (help with memory).
            pages.clear();
            pages = null;
            
            //Retrieve Thread transformation from data administrator
            Transformation threadTransformation = null;
            try {
                // Fetched after all pages have been read, so a failure here discards the collected
                // thread list.
                threadTransformation = sourceInfoService.getTransformation(conf.getThreadTransformation());
            } catch (Exception ex) {
                throw new ErrorException(new StringBuilder("Failed to retrieve Thread transformation from Source Information Service for target ")
                                   .append(job.getName()).append("/")
                                   .append(target.getName()).append(". ")
                                   .append("\n\n").append("An exception of type ").append(ex.getClass().getName())
                                   .append(" was thrown.\n")
                                   .append((ex.getMessage() != null) ? new StringBuilder("Message from proxy: ").append(ex.getMessage()).toString() : "")
                                   .toString(), ex);
            }
            
            //Error out if the Thread transformation is null (signifies a configuration issue)
            if (threadTransformation == null) {
                throw new ErrorException(new StringBuilder("THREAD transformation for target ").append(job.getName())
                                                 .append("/").append(target.getName()).append(" is null.\n\n")
                                                 .append("This is most likely due to ").append("misconfiguration. Please verify the configuration ")
                                                 .append("for the collection AND check any errors in ")
                                                 .append("sub-configuration for the target (sub source).")
                                                 .append("\n\n\tSub Source ID = ").append(target.getSubsourceId()).append("\n")
                                                 .append("\tCollection ID = ").append(job.getCollectionId()).append("\n")
                                                 .append("\tCollection Config ID = ").append(job.getCollectionconfigId()).append("\n").toString());
            }
            
            //Now report number of threads which have not been processed.
            info(new StringBuilder("I have found ").append(threadsToProcess.size())
                .append(" new page(s) full of posts for target ").append(job.getName())
                .append("/").append(target.getName()).append(".").toString());
            
            //Loop through new threads
            for (String thread : threadsToProcess) {
                String listedUrl = thread;
                
                //Once per thread check interrupt requests.
                if (agent.checkDeleteOrSuspend()) {
                    //Add target if suspension is requested
                    if (agent.getInterruptType() == CrawlerAgent.INTERRUPT_SUSPEND) {
                        // Threads stored before this point are already registered in the URL
                        // cache, so re-running the target fetches only the ones not yet done.
                        agent.addTarget(target);
                        info(new StringBuilder("Current target, ").append(job.getName())
                                           .append("/").append(target.getName()).append(" has been re-added to ")
                                           .append("current job. I will suspend operation now.").toString());
                        
                    } else {
                        // Harvest mode is switched off before the job is reported complete, so the
                        // completed job is not marked as harvesting.
                        job.setHarvest(false);
                        //Interrupt processing
                        reportJobComplete(job);
                    }
                  
                    //Break processing
                    return;
                    
                }
                
                //Delay the request as configured
                delayRequest(conf.getRequestDelayMin(), conf.getRequestDelayMax());
                
                debug(new StringBuilder("Processing page for ").append(job.getName())
                          .append("/").append(target.getName()).append(": ").append(thread).toString());

                //Strip URL parameters if required by configuration
                if (conf.isStripUrlParameters()) {
                    debug("Stripping URL parameters.");
                    // Cuts the URL at the first '?', for example "t.php?id=5&p=2" becomes "t.php".
                    // The fetch and the transformation below use the shortened URL; the
                    // registration uses the full one, which the cache lookup above saw.
                    int paramsStart = thread.indexOf("?");
                    
                    if (paramsStart > -1) {
                        thread = thread.substring(0, paramsStart);
                    }
                }

                //Create method and operate on page
                method = new GetMethod(thread);
                byte[] threadBytes = null;
                try {
                    //Fetch resource
                    threadBytes = methodExecutor.executeMethod(method);
                    
                } catch (HttpException ex) {
                    //Add a warn for this target
                    String message = new StringBuilder("URL ").append(thread).append(" for target ")
                                               .append(job.getName()).append("/").append(target.getName())
                                               .append(" is unavailable. Message from ")
                                               .append("method executor: ").append(ex.getMessage()).toString();
                    warn(message);
                    method.releaseConnection();
                    
                    //Check that we have not hit warning limit of 25.
                    checkWarnCount(new StringBuilder(String.valueOf(job.getName())).append("/").append(target.getName()).toString());
                    continue;
                }
                
                //Decide encoding for the current document
                String threadEncoding = decideEncoding(method, conf);
                
                //Remove unwanted entities
                threadBytes = stripEntitiesFromDocument(threadBytes, threadEncoding);

                //Convert to UTF-8
                ByteArrayInputStream convertedThreadStream = new ByteArrayInputStream(EncodingConverter.toUtf8ByteArray(threadBytes, threadEncoding));
                
                byte[] xhtmlBytes = null;
                try {
                    //Clean up HTML
                    xhtmlBytes = getTidiedPageFromMethod(convertedThreadStream, conf, threadEncoding);
                    
                } catch (Exception ex) {
                    String message = new StringBuilder("Failed to clean page ").append(target.getUri()).append(" for target ")
                                            .append(job.getName()).append("/").append(target.getName())
                                            .append(". Message from HTML cleaner: ").append(ex.getMessage())
                                            .toString();
                    throw new ErrorException(message, ex);
                } finally {
                    method.releaseConnection();
                }
                
                //Read HTTP headers
                String httpHeaders = HttpHeaderUtils.toString(method.getResponseHeaders());
                
                //Extract thread data from the page
                RawThread threadList = null;
                try {
                    threadList = WebForumTransformer.getThreadListFromDocument(xhtmlBytes, thread, threadTransformation);
                } catch (Exception ex) {
                    String message = new StringBuilder("Transformation of Thread list failed for target ")
                                            .append(job.getName()).append("/")
                                            .append(target.getName()).append(" (CID=")
                                            .append(job.getCollectionId()).append(", SSID=")
                                            .append(target.getSubsourceId()).append(", CCID=")
                                            .append(job.getCollectionconfigId()).append(")")
                                            .append(" at page ").append(thread).append(".").toString();
                    if (ex.getMessage() != null) {
                        message = new StringBuilder(message).append(" Error reported: ").append(ex.getMessage()).toString();
                    } else {
                        message = new StringBuilder(message).append(" No detailed message available.").toString();
                    }
                    message = new StringBuilder(message).append("\n\n").append("Exception was of type ").append(ex.getClass().getName()).toString();
                    // A failed thread transformation counts toward the warning limit and moves on
                    // to the next thread without storing anything.
                    warn(message, ex);
                    
                    //Check that we have not hit warning limit of 25.
                    checkWarnCount(new StringBuilder(String.valueOf(job.getName())).append("/").append(target.getName()).toString());
                    continue;
                }
                
                //Validate raw thread
                try {
                    // A validation failure is an ErrorException that turns the source off, unlike
                    // transformation failures, which only count as warnings. The
                    // ValidationException is not attached as the cause.
                    RawThreadValidator.validateRawThread(threadList, conf);
                    
                } catch (ValidationException ex) {
                    String message = new StringBuilder("Validation of thread failed for target ")
                                            .append(job.getName()).append("/")
                                            .append(target.getName())
                                            .append(" at URL ").append(thread).append(".\n\n")
                                            .append("\tCollection ID = ").append(job.getCollectionId()).append("\n")
                                            .append("\tCollection Configuration ID = ").append(job.getCollectionconfigId()).append("\n")
                                            .append("\tSub source ID = ").append(target.getSubsourceId()).append("\n\n")
                                            .append("Validation report:\n").append(ex.getMessage()).append("\n\n")
                                            .append("Please look into this as soon as possible.").toString();
                    throw new ErrorException(message);
                }
                
                //Convert timestamps to the universal format and remove old entries
                Iterator<Entry> entriesIter = threadList.getEntries().iterator();
                
                while (entriesIter.hasNext()) {
                    Entry entry = entriesIter.next();
                    
                    //Chop off any over 64kb long entries which genius programmers have
                    //thought are fit for on-line journals.
                    if (entry.getMessage().getBytes("UTF8").length >= 65536) { //$NON-NLS-1$
                        entry.setMessage(StringUtils.truncateUtf8(entry.getMessage(), 65535)); //$NON-NLS-1$
                    }
                    
                    //Chop off author and screen name if it's too long
                    if (entry.getAuthor().length() > 32) {
                        entry.setAuthor(StringUtils.truncateUtf8(entry.getAuthor(), 32));
                    }
                    
                    //Add HTTP headers
                    entry.setHttpHeader(httpHeaders);
                    
                    //Set timestamps
                    try {
                        // Must run before the age check below, which reads the converted
                        // timestamp. A timestamp that cannot be converted turns the source off.
                        entry.setTimestamp(TimestampUtils.toUniversalFormat(entry.getTimestamp(), conf.getDateFormat(), conf.getDateLocale()));
                        
                    } catch (IllegalArgumentException ex) {
                        String message = new StringBuilder("Timestamp for entry ").append(entry.getUri())
                                            .append((entry.getRealUrl() != null) ? new StringBuilder(" (").append(entry.getRealUrl()).append(") ").toString() : "")
                                            .append(" from target ").append(job.getName()).append("/").append(target.getName())
                                            .append(" (CID=").append(job.getCollectionId()).append(", CCID=")
                                            .append(job.getCollectionconfigId()).append(", SSID=").append(target.getSubsourceId())
                                            .append(") can not be ").append("converted to the universal format ")
                                            .append(TimestampUtils.UNIVERSAL_FORMAT).append(".\n\nMessage from converter: ")
                                            .append(ex.getMessage()).toString();
                        throw new ErrorException(message, ex);
                    }
                    
                    //Remove old entries if configuration option is set
                    if (PropertiesHolder.getPropertyAsBoolean(PropertiesHolder.WCA_VALIDATION_DISCARDOLD)) {
                        if (TimestampUtils.isTooOld(entry.getTimestamp())) {
                            //Too old! *Pshaw!* Skip it...
                            debug(new StringBuilder("Discarding entry ").append(entry.getUri())
                                   .append(" because it's too old.").toString()); 
                            entriesIter.remove();
                            continue;
                        }
                    }
                }
                
                debug(new StringBuilder("There are ").append(threadList.getEntries().size()).append(" new entries.").toString());
                
                //Skip continue loop at this point if no entries are found
                if (threadList.getEntries().size() == 0) {
                    debug("No new entries. Continuing with next page...");
                    continue;
                }
                
                //Store entries 
                try {
                    // Entries are stored under the target's sub source ID.
                    storageService.store(threadList, target.getSubsourceId());
                    // Sets the shared retry flag back to true for the registration loop below.
                    // Every earlier cache loop leaves it false, and without this reset registerURL
                    // would never be called.
                    retryUrlCache = true;
                    
                } catch (Exception ex) {
                    String message = new StringBuilder("A StorageException was thrown when storing entries for target ")
                                        .append(job.getName()).append("/").append(target.getName())
                                        .append(" (CID=").append(job.getCollectionId()).append(", SSID=")
                                        .append(target.getSubsourceId()).append(", CCID=")
                                        .append(job.getCollectionconfigId()).append("), discussion URL ").append(thread).append(". ")
                                        .append("Message from proxy: ").append(ex.getMessage()).toString();
                    throw new ErrorException(message, ex);
                }
                
                try {
                    //Mark as processed in URL Cache
                    while (retryUrlCache) {
                        try {
                            // Registration happens only after a successful store. If storing
                            // fails, the URL stays unregistered and can be picked up again later.
                            urlCacheService.registerURL(listedUrl, job.getMainsourceId());
                            retryUrlCache = false;
                        } catch (MaintenanceInProgressException me) {
                            //Wait for the maintenance to be performed.
                            info(new StringBuilder("Maintenance in progress on URL Cache Service: ")
                                                      .append(me.getMessage()).append(" Estimated time to ")
                                                      .append("wait: ").append((int)((me.getEtaSeconds()/60d)+0.5))
                                                      .append(" minutes.").toString());
                            try {
                                Thread.sleep(me.getEtaSeconds() * 1000);
                                info("Retrying request to URL Cache Service..."); //$NON-NLS-1$
                            }  catch (InterruptedException ex) {
                                warn("Interrupted while waiting to retry. Retrying now...");
                            }
                        }
                    }
                } catch (Exception ex) {
                    String message = new StringBuilder("Failed to register the URL ").append(thread).append(" for target ")
                                               .append(job.getName()).append("/").append(target.getName()).append(" with the URL cache. ")
                                               .append("Message ").append("from proxy: ")
                                               .append(ex.getMessage()).toString();
                    warn(message, ex); //NB: This is only a warning.
                }
            }
        } catch (WarningException ex) {
            warn(ex.getMessage(), ex.getCause());
        } catch (ErrorException ex) {
            //Remove job to prevent endless loop.
            agent.removeCurrentJob();
            warningCount = 0;
            WebForumTransformer.clearCachedXQueryTrans();
            
            try {
                //Add more to the message to describe the error
                String message = new StringBuilder("*** THIS IS AN ERROR WHICH HAS CAUSED THE SOURCE ")
                    .append("TO BE TURNED OFF BY THE AGENT ***\n\n").append(ex.getMessage())
                    .append("\n\n-----------\n").append("Related ").append("quick-links:\n * ")
                    .append("http://tools.example/source-toolkit/#").append(job.getName())
                    .append("\n * http://tools.example/padme\n").toString();
                 
                error(ex.getMessage(), ex.getCause());
                //Report error to URL Server
                urlServerService.error(message, job);
                
            } catch (Exception e) {
                //Log to error log
                String message = new StringBuilder("Failed to report error to URL Server Service for ")
                    .append("target ").append(job.getName()).append("/").append(target.getName())
                    .append(". Message was:\n").append(ex.getMessage()).toString();
                error(message);
            }
        } catch (Throwable ex) {
            //Must catch even the deepest of null pointers to avoid agents from crashing
            //Most notable may be exceptions related to the method executor threads.
            //The same code sits in ErrorException catch blocks above.
            
            //Remove job to prevent infinite loop.
            WebForumTransformer.clearCachedXQueryTrans();
            agent.removeCurrentJob();
            warningCount = 0;
            
            String message = new StringBuilder("An unhandled exception or error of type ")
                    .append(ex.getClass().getName()).append(" was thrown while ")
                    .append("processing ").append(job.getName())
                    .append("/").append(target.getName())
                    .append(". Message: ").append(ex.getMessage()).toString();
            try {
                error(message, ex);
                
                //Report error to URL Server
                urlServerService.error(message, job);
                
            } catch (Exception e) {
                error(new StringBuilder("Failed to report error to URL ")
                    .append("Server Service. Message was:\n")
                    .append(ex.getMessage()).toString());
            }
        }

        //Tell agent to remove current processor
        reportFinishedProcessing(new StringBuilder(String.valueOf(job.getName())).append("/")
                                        .append(target.getName()).toString());
        
        //Give some time to garbage collector to do the dirty work.
        System.gc();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            warn("Interrupted while giving time to garbage collector.");
        }
    }
    

    /**
     * Removes a set of unwanted entities from the document provided.
     * 
     * @param docBytes
     *      The document to clean.
     * @param encoding
     *      Encoding of the document.
     * @return
     *  The document without the unwanted entities, or the original
     *  document if its encoding is not supported.
     */
    private byte[] stripEntitiesFromDocument(byte[] docBytes, String encoding) {
        try {
            // The document is decoded and re-encoded with the same encoding, so byte offsets
            // change only where entities were removed.
            String doc = new String(docBytes, encoding);
            for (String entity : stripEntities) {
                // Each line is removed as a literal string, not as a pattern. An empty line leaves
                // the document unchanged.
                doc = doc.replace(entity, "");
            }
            return doc.getBytes(encoding);
        } catch (UnsupportedEncodingException ex) {
            warn("Failed to remove unwanted entities from document. " +
                    "Encoding of the document is not supported. Please " +
                    "check the configuration.", ex);
            return docBytes;
        }
    }

    /**
     * Loads the unwanted entity list from the entity configuration file,
     * one entity per line.
     */
    private void loadStripEntities() {
        
        BufferedReader reader = null;
        
        try {
            //Open file
            reader = new BufferedReader(new FileReader("ca-conf/stripentities.properties"));
            // The list is cleared only after the file has been opened. If the file is missing, the
            // previous list is kept; if reading fails partway through, only the lines read so far
            // remain.
            stripEntities.clear();
            
            //Read each line 
            String entity = null;
            while ((entity = reader.readLine()) != null) {
                stripEntities.add(entity);
            }
            
            info("Loaded " + stripEntities.size() + " entities for removal.");
            
        } catch (Exception ex) {
            error("Failed to load entities which should be removed! This " +
                    "may cause database errors when entries are inserted.");

        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex1) {
                }
            }
        }
    }

    /**
     * Reports job completion.
     * 
     * @param job
     *      The job which has completed processing.
     */
    private void reportJobComplete(Job job) {
        info(new StringBuilder("Job completed: ").append(job.getName()).toString());
        // The warning counter is reset here, when a whole job ends, and when a job is removed on error.
        warningCount = 0;
        if (methodExecutor != null) {
            methodExecutor.close();
        }
        // Set to null after closing so that createStandardMethodExecutor builds a fresh executor
        // rather than reusing the closed one.
        methodExecutor = null;
        WebForumTransformer.clearCachedXQueryTrans();
        
        //Remove current job because harvest is complete 
        ((CrawlerAgent)myAgent).removeCurrentJob();
        
        //Tell URL Server service that thr job has been completed
        try {
            urlServerService.completed(job);
        } catch (Exception e) {
            error(new StringBuilder("Failed to report job completed for ")
                .append(job.getName()).append(".").toString(), e);
        }
        
        //Give some time to garbage collector to do the dirty work.
        System.gc();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            warn("Interrupted while waiting for garbage collector to start.");
        }
    }

    /**
     * Verifies that the method executor is configured as required
     * by the web forum collection configuration.
     * 
     * @param conf
     *      The web forum configuration which is being executed with this 
     *      method executor. The configuration may or may not require additional
     *      settings for the method executor.
     */
    private void checkMethodExecutor(WebForumConfig conf) throws ErrorException {
        //Default to a normal executor
        if (conf.getRequestDistribution() != null) {
            //Try creating from settings (Potential errors are handled here)
            if (Validation.isValidHttpProxyDistribution(
                    conf.getRequestDistribution().getHttpProxyDistribution())) {
            
                //Clean up current executor
                if (methodExecutor != null) {
                    // The old executor is closed before a new proxy-distributed one replaces it,
                    // whatever its type.
                    methodExecutor.close();
                }
                //Use the provided settings to configure the method executor
                try {
                    methodExecutor = new ProxyDistributedExecutor(httpClient,
                            conf.getRequestDistribution().getHttpProxyDistribution());
                    //Make sure that we have a excluding cookie handler
                    ExcludingCookiesHandler cookiesHandler = new ExcludingCookiesHandler();
                    cookiesHandler.setCookieFilterLocation(
                            "ca-conf/excludecookies.properties");
                    methodExecutor.setCookiesHandler(cookiesHandler);
                } catch (IOException e) {
                    throw new ErrorException("Instantiating ProxyDistributedExecutor failed due " +
                            "to an IOException: " + e.getMessage(), e);
                }
                
                info("Successfully created HTTP proxy distributed method executor for " + myAgent.getName());
            } else {
                // An invalid distribution setting is not fatal; processing goes on with a standard
                // executor.
                warn("An error was detected in the request distribution " +
                		"configuration while attempting to create a request " +
                        "distribution method executor. A standard executor " +
                        "will be created instead."); //$NON-NLS-1$
                
                //Create standard method executor
                createStandardMethodExecutor();
            }
            
        } else {
            createStandardMethodExecutor();
        }
        
        System.gc();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            warn("Interrupted while giving time to garbage collector.");
        }
    }

    /**
     * Creates a new standard method executor and replaces
     * any currently existing executor.
     */
    private void createStandardMethodExecutor() {
        //Use standard executor (this must be changed if we include support for more executor types)
        if ((methodExecutor == null || !(methodExecutor instanceof StandardExecutor))) {
            //Clear 
            if (methodExecutor != null) {
                methodExecutor.close();
            }
            methodExecutor = new StandardExecutor();
            ((StandardExecutor)methodExecutor).setHttpClient(httpClient);
            
            //Add (excluding) cookie handler
            ExcludingCookiesHandler cookiesHandler = new ExcludingCookiesHandler();
            cookiesHandler.setCookieFilterLocation(
                            "ca-conf/excludecookies.properties");
            methodExecutor.setCookiesHandler(cookiesHandler);
            info(new StringBuilder("Successfully created standard method executor for ").append(myAgent.getName()).toString());
        }
    }

    /**
     * Reports that the current target has completed processing.
     * 
     * @param targetName
     *      Name of finished target.
     */
    private void reportFinishedProcessing(String targetName) {
        info(new StringBuilder("Finished processing target: ").append(targetName).toString());
    }

    /**
     * Delays the request for a specified number of seconds. If <code>min</code> equals
     * <code>max</code>, or <code>min</code> is zero, the delay is <code>max</code> seconds.
     * Otherwise the delay is chosen uniformly at random between <code>min</code> and
     * <code>max</code> seconds.
     * 
     * @param min 
     *      Minimum number of seconds to wait for execution.
     * @param max 
     *      Maximum number of seconds to wait for execution.
     */
    private void delayRequest(int min, int max) {
        // A reversed range is logged and the request goes ahead with no delay.
        if (min > max) {
            error("Delay configuration error: min > max.");
            return;
        }
        // Both zero skips the sleep and the debug log.
        if (min == 0 && max == 0) return; //No delay
        
        int delay = 0;
        // A fixed delay of max seconds. For example, min=0 and max=3 waits 3,000 ms, and min=max=4
        // waits 4,000 ms.
        if ((min == max) || (min == 0 && max > 0)) { //Single delay length
            delay = max * 1000;
        } else if (min != max && max > min) { //Delay extension
            Random rand = new Random(Calendar.getInstance().getTime().getTime());
            // Adds a random offset in milliseconds below the range width. For example, min=2 and
            // max=5 gives nextInt(3000), so the delay is between 2,000 and 4,999 ms. The generator
            // is seeded from the current time.
            int r = rand.nextInt((max - min) * 1000);
            delay = (min * 1000) + r;
        }
        debug(new StringBuilder("Delaying request ").append((delay/1000d)).append(" seconds.").toString());
        try {
            Thread.sleep(delay);
        } catch (InterruptedException e) {
            warn("Request delay was interrupted.");
        }
    }
    
    /**
     * Creates the error message which indicates some error on 
     * the first page of the target.
     * 
     * @param isFirstPage
     *      <code>true</code> if the error occurred on the first 
     *      page of the target. <code>false</code> if it was a 
     *      sub page of the target.
     *      
     * @return
     *  The first page error string as a string.
     */
    private String getFirstPageErrorMessage(boolean isFirstPage) {
        // Every call site passes true; false yields an empty string so it can be appended without
        // a null check.
        if (isFirstPage) {
            return "This is the first page for this target and no further " +
                    "processing for the target can be performed. ";
        }
        return "";
    }
    
    private String decideEncoding(GetMethod method, WebForumConfig conf) {
        // An empty configured encoding counts as unset.
        if (conf.getSpecificInputEncoding() != null && conf.getSpecificInputEncoding().length() > 0) {
            return conf.getSpecificInputEncoding();
        } else {
            return method.getResponseCharSet();
        }
        
    }
    
    /**
     * Cleans up the HTML word soup and turns it into a fashionable
     * X(HT)ML document. The tidying library used depends on the 
     * configuration.
     * 
     * @param httpDocument
     *      Input stream from the HTTP method.
     * @param conf
     *      The web forum configuration deciding the cleanup method.
     * @param encoding
     *      Encoding scheme for the <code>InputStream</code>.
     * @return
     *  A cleaned up document in byte array format.
     * @throws HttpException
     *  if unable to perform the clean up task.
     */
    protected byte[] getTidiedPageFromMethod(InputStream httpDocument, WebForumConfig conf, String encoding)
            throws HttpException {
        // Defaults to JTidy and compares case-insensitively, so "TagSoup" and "tagsoup" are
        // treated the same. Every failure, including an unknown cleaner name, comes back as an
        // HttpException, which callers turn into an ErrorException.
        String cleaner = WebForumConfig.CLEANUP_JTIDY;
        if (conf.getHtmlCleanup() != null && conf.getHtmlCleanup().length() > 0) {
            cleaner = conf.getHtmlCleanup();
        }
        cleaner = cleaner.toLowerCase();
        
        if (cleaner.equals(WebForumConfig.CLEANUP_JTIDY)) {
            debug("Cleaning document with JTidy.");
            try {
                return HtmlCleanup.cleanWithTidy(httpDocument);
            } catch (Exception e) {
                throw new HttpException("Failed to clean up HTML document with JTidy: " +
                        e.getMessage(), e);
            }
        } else if (cleaner.equals(WebForumConfig.CLEANUP_TAGSOUP)) {
            debug("Cleaning document with TagSoup.");
            try {
                return HtmlCleanup.cleanWithTagSoup(httpDocument);
            } catch (Exception e) {
                throw new HttpException("Failed to clean up HTML document with TagSoup: " +
                        e.getMessage(), e);
            }
        } else if (cleaner.equals("htmlcleaner")) {
            debug("Cleaning document with HtmlCleaner.");
            try {
                return HtmlCleanup.cleanWithHtmlCleaner(httpDocument);
            } catch (Exception ex) {
                String message = "Failed to clean up HTML document with HtmlCleaner.";
                if (ex.getMessage() != null) {
                    message = new StringBuilder(message).append(" Error: ").append(ex.getMessage()).toString();
                } else {
                    message = new StringBuilder(message).append(" No detailed error message available.").toString();
                }
                throw new HttpException(message, ex);
            }
        }
        // Reached only when the name matches none of the three supported cleaners.
        throw new HttpException("Unsupported cleanup method: " + cleaner);
    }

    /**
     * Checks that limit after which the processing should halt has
     * not been reached. If the processing has reached the warning limit
     * then an <code>ErrorException</code> exception is thrown to stop
     * the processing for the collection overall to prevent further load.
     * 
     * @param source
     *      Name of the source which has generated the warning.
     * 
     * @throws ErrorException
     *      if the warning limit has been reached and the source
     *      this agent is configured to process must therefore be
     *      halted.
     */
    private void checkWarnCount(String source) throws ErrorException {
        warningCount++;
        // Fires only on the call that brings the count to exactly BREAK_AT_WARN_COUNT, so the 25th
        // counted warning raises the ErrorException. The counter is reset only when a job ends or
        // is removed on error, so warnings add up across every target of one job, not per target.
        if (warningCount == BREAK_AT_WARN_COUNT) {
            throw new ErrorException(new StringBuilder("I have reached the warning limit of ")
                .append(BREAK_AT_WARN_COUNT).append(" warnings for ").append(source).append(". The ")
                .append("collection containing this source will be ").append("turned off ")
                .append("to prevent unnecessary load on the crawlers.\n\n")
                .append("Please check the logs and correct the problems causing the ")
                .append("warnings.\n\nLogs are available at ")
                .append("http://tools.example/padme/").toString());

        }
    }
    
    /**
     * Logs the message at debug level, prefixed with the agent name.
     * 
     * @param message
     *  Message to output to the debug log.
     */
    protected void debug(String message) {
        debug(message, null);
    }
    
    /**
     * Logs the message at debug level, prefixed with the agent name.
     * 
     * @param message
     *  Message to output to the debug log.
     * @param t
     *  The <code>Throwable</code> that caused this message to be generated.
     */
    protected void debug(String message, Throwable t) {
        message = new StringBuilder("[").append(myAgent.getName()).append("] ").append(message).toString();
        if (t == null) {
            log.debug(message);
        } else {
            log.debug(message, t);
        }
    }
    
    /**
     * Logs the message at info level, prefixed with the agent name.
     * 
     * @param message
     *  Message to output to the info log.
     */
    protected void info(String message) {
        info(message, null);
    }
    
    /**
     * Logs the message at info level, prefixed with the agent name.
     * 
     * @param message
     *  Message to output to the info log.
     * @param t
     *  The <code>Throwable</code> that caused this message to be generated.
     */
    protected void info(String message, Throwable t) {
        message = new StringBuilder("[").append(myAgent.getName()).append("] ").append(message).toString();
        if (t == null) {
            log.info(message);
        } else {
            log.info(message, t);
        }
    }
    
    /**
     * Logs the message at error level, prefixed with the agent name.
     * 
     * @param message
     *  Message to output to the error log.
     */
    protected void error(String message) {
        error(message, null);
    }
    
    /**
     * Logs the message at error level, prefixed with the agent name.
     * 
     * @param message
     *  Message to output to the error log.
     * @param t
     *  The <code>Throwable</code> that caused this message to be generated.
     */
    protected void error(String message, Throwable t) {
        message = new StringBuilder("[").append(myAgent.getName()).append("] ").append(message).toString();
        if (t == null) {
            log.error(message);
        } else {
            log.error(message, t);
        }
    }
    
    /**
     * Logs the message at warn level, prefixed with the agent name.
     * 
     * @param message
     *  Message to output to the warn log.
     */
    protected void warn(String message) {
        warn(message, null);
    }
    
    /**
     * Logs the message at warn level, prefixed with the agent name.
     * 
     * @param message
     *  Message to output to the warn log.
     * @param t
     *  The <code>Throwable</code> that caused this message to be generated.
     */
    protected void warn(String message, Throwable t) {
        message = new StringBuilder("[").append(myAgent.getName()).append("] ").append(message).toString();
        if (t == null) {
            log.warn(message);
        } else {
            log.warn(message, t);
        }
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
}
