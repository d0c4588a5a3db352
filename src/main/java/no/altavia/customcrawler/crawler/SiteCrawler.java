package no.altavia.customcrawler.crawler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;

import javax.xml.transform.TransformerException;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;

import net.sf.saxon.trans.DynamicError;
import net.sf.saxon.trans.XPathException;

import no.altavia.customcrawler.config.interfaces.CrawlerConfig;
import no.altavia.customcrawler.crawler.behaviors.BehaviorExecutor;
import no.altavia.customcrawler.crawler.behaviors.CrawlerBehavior;
import no.altavia.customcrawler.crawler.behaviors.UrlHostModifier;
import no.altavia.customcrawler.crawler.behaviors.UrlStringBehavior;
import no.altavia.customcrawler.transform.XQueryTransform;
import no.altavia.customcrawler.utils.executors.CleanExecutor;
import no.altavia.customcrawler.utils.executors.MethodExecutor;
import no.altavia.domain.xml.raw.SourceUrl;
import no.altavia.domain.xml.raw.SourceUrlList;
import no.altavia.xml.parsers.CrawlerSourceParser;
import no.altavia.xml.parsers.ParserException;

import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.URI;
import org.apache.commons.httpclient.URIException;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.logging.Log;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Class that handles the crawling of a website. It can be configured to use
 * whatever {@link CrawlerBehavior} and {@link CrawlerConfig} one wants.
 */
public class SiteCrawler {

	/**
	 * A stack, so the most recently found links are visited first and the crawl runs depth-first.
	 */
	private Stack<SourceUrl> toVisit;

	/**
	 * A url is appended here before anything in crawl can fail, so runCrawler treats the last
	 * element as the url that just failed.
	 */
	private ArrayList<SourceUrl> visitedList;

	private MethodExecutor methodExecutor;

	private HttpMethod httpMethod;

	private CleanExecutor cleanExecutor;

	private CrawlerConfig crawlerConfig;
	
	private URI uri;
	
	private CrawlerBehavior crawlerBehavior;
	
	private Log logObject;
	
	/**
	 * This is where we start. the config is given as a param so it's useful to form most criterias here.
	 * 
	 * @param config
	 * @param methodExecutor
	 * @param cleanExecutor
	 * @param crawlerBehavior
	 * @param logObject
	 * @throws CrawlerException
	 */
	public SiteCrawler(CrawlerConfig config, MethodExecutor methodExecutor, CleanExecutor cleanExecutor, CrawlerBehavior crawlerBehavior, Log logObject) throws CrawlerException {
		this.logObject = logObject;
		this.methodExecutor = methodExecutor;
		this.cleanExecutor = cleanExecutor;

		toVisit = new Stack<SourceUrl>();
		visitedList = new ArrayList<SourceUrl>();

		try {
			// SourceUrl construction can throw NoSuchAlgorithmException, which is wrapped so
			// callers only see CrawlerException.
			toVisit.add(new SourceUrl(config.getFirstUrl(), null));
		} catch (NoSuchAlgorithmException e) {
			throw new CrawlerException(e.getMessage(),e); 
		}

		crawlerConfig = config;
		
		// One GetMethod is reused for every page and only its URI changes, so the user agent is
		// set once here.
		httpMethod = new GetMethod();
		httpMethod.getParams().setParameter("http.useragent", crawlerConfig.getUserAgent());
		
		this.crawlerBehavior = crawlerBehavior;
	}

	private void crawl(SourceUrl url) throws CrawlerException {
		
		/*
		 * If the url hasn't been visited before it is added to this list.
		 */
		if (url.getVisitedTimes() == 0) {
			visitedList.add(url);
		}
		
		// The count is raised after the visited-list check, so a retried url is not added to the
		// list a second time.
		url.increaseVisited();

		logObject.info("Visiting: " + url.getNonescapedUri());
		
		// -----------------
		// Get document --
		// -----------------
		byte[] downloadedDocument = null;

		try {
			uri = new URI(url.getNonescapedUri(), false);
			httpMethod.setURI(uri);
			uri = null;

			// A NullPointerException from this block is also wrapped. Its cause is neither
			// DynamicError nor HttpException, so runCrawler rethrows it and stops.
			downloadedDocument = methodExecutor.executeMethod(httpMethod);
		
		} catch (URIException e1) {
			throw new CrawlerException(e1.getMessage(),e1); 
		} catch(NullPointerException e1){
			throw new CrawlerException(e1.getMessage(),e1);
		} catch (HttpException e) {
			throw new CrawlerException(e.getMessage(), e);
		}

		// -----------------
		// Clean -----------
		// -----------------
		try {
			// The page is decoded with the configured input encoding and re-encoded before the
			// cleaner sees it.
			downloadedDocument = convertToEncoding("UTF-8", crawlerConfig.getInputEncoding(), downloadedDocument);
			downloadedDocument = cleanExecutor.clean(downloadedDocument);
		} catch (UnsupportedEncodingException e) {
			throw new CrawlerException(e.getMessage(), e); 
		} catch (IOException e) {
			throw new CrawlerException(e.getMessage(), e); 
		} catch (SAXException e) {
			throw new CrawlerException(e.getMessage(), e); 
		}		

		// Build XQuery source from the cleaned document
		SAXSource inputSource = new SAXSource(new InputSource(
				new ByteArrayInputStream(downloadedDocument)));
		
		try {
			inputSource.setXMLReader(createDefaultXMLReader());
		} catch (TransformerException e) {
			throw new CrawlerException(e.getMessage(), e);
		}

		// --------------------------------
		// Extract the URIs ---------------
		// --------------------------------

		ByteArrayOutputStream siteOS = new ByteArrayOutputStream();

		StreamResult result = new StreamResult(siteOS);
		// Try transforming the page to working saxon-able xml
		
		try {
			XQueryTransform.transformAndFind(crawlerConfig,
					result, inputSource);
		} catch (XPathException e) {
			throw new CrawlerException(e.getMessage(), e); 
		} catch (IOException e) {
			throw new CrawlerException(e.getMessage(), e); 
		}

		try {
			siteOS.flush();
		} catch (IOException e) {
			throw new CrawlerException(e.getMessage(), e); 
		}

		byte[] outputBytes = siteOS.toByteArray();
		
		try
        {
            // The extracted links are written to output.xml in the working directory, overwriting
            // it for every page. A write failure is only printed and the crawl continues.
            Writer fw=new OutputStreamWriter(new FileOutputStream("output.xml"), "UTF-8");  
 
            fw.write(new String(outputBytes,"UTF-8"));
            fw.flush();
            fw.close();
        }
        catch(IOException e1)
        {
           e1.printStackTrace();
        }
		
		ByteArrayInputStream inputStream = new ByteArrayInputStream(outputBytes);

		CrawlerSourceParser parser = new CrawlerSourceParser();

		
		SourceUrlList urlList;

		InputStreamReader streamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
		
		try {
			urlList = parser.parse(streamReader);
		} catch (ParserException e) {
			throw new CrawlerException(e.getMessage(), e);
		}

		// Close the streams
		try {
			inputStream.close();
			streamReader.close();
		} catch (IOException e) {
			throw new CrawlerException(e.getMessage(), e); 
		}
		
		// Modify the urls so they reference the basehost again and not the temp saved directory by the xquery.

		UrlHostModifier hostModifier = new UrlHostModifier(
				crawlerConfig.getBaseUrl());

		UrlStringBehavior[] behaviors = { hostModifier };

		// Hosts are rewritten first, so both inCrawlbehavior and the pattern check below see urls
		// on the base host.
		BehaviorExecutor.executeBehaviors(urlList, behaviors);
		
		//insert behaviors which need the details from this crawl to determine what to do. 
		crawlerBehavior.inCrawlbehavior(this, downloadedDocument, urlList);
		
		//Now the urls are fresh and let's validate them according to the given pattern 
		//and remove those who doesn't fall into that category.

		UrlValidator validator = new UrlValidator(crawlerConfig
				.getUriPattern());
		validator.validateAndRemoveUris(urlList);

		// Keying by the non-escaped uri removes duplicate links; a later duplicate replaces an
		// earlier one.
		Hashtable<String, SourceUrl> subsourceTable = new Hashtable<String, SourceUrl>();

		for (SourceUrl s : urlList.getSourceurls()) {
			subsourceTable.put(s.getNonescapedUri(), s);
		}

		// Remove the already visited urls from our hashtable
		for (SourceUrl s : visitedList) {
			subsourceTable.remove(s.getNonescapedUri());
		}

		// Remove the urls already waiting to be visited from our hashtable
		for (SourceUrl s : toVisit) {
			subsourceTable.remove(s.getNonescapedUri());
		}

		// Hashtable order is unspecified, so the order in which new links are pushed, and
		// therefore visited, is arbitrary.
		Enumeration<SourceUrl> e = subsourceTable.elements();

		while (e.hasMoreElements()) {
			toVisit.add(e.nextElement());
		}
	}

	public void runCrawler() throws CrawlerException, HttpException {

		int errors = 0;
		boolean finished = false;

		// errors counts failures over the whole run, not per url, including failures that are
		// later retried.
		while (errors < crawlerConfig.getErrorsAllowed() && !finished) {

			while (!toVisit.empty()) {
				try {
					crawl(toVisit.pop());
				} catch (CrawlerException e) {

					errors++;

					// Only page-processing and HTTP failures are retried or marked dead. Any other
					// cause is rethrown and ends the run without postCrawlbehavior.
					if (e.getCause() instanceof DynamicError
							|| e.getCause() instanceof HttpException) {

						// A retried url is pushed back and popped again right away, so it is still
						// the last element of visitedList if it fails again.
						if (visitedList.get(visitedList.size() - 1)
								.getVisitedTimes() < 3) {

							if (visitedList.get(visitedList.size() - 1)
									.getVisitedTimes() >= 3
									&& visitedList.get(visitedList.size() - 1)
											.isDeadLink()) {
								visitedList.get(visitedList.size() - 1)
										.setDeadLink(true);
							} else {

								/*
								 * The page has been visted less than 3 times
								 * ,thus push it back in the stack
								 */
								toVisit.push(visitedList.get(visitedList.size() - 1));
							}
						} else {
							// On the third failed visit the url is marked dead and not pushed
							// back, so the crawl moves on.
							visitedList.get(visitedList.size() - 1).setDeadLink(true);
						}

					} else {
						throw e;
					}
					// Leaving the inner loop lets the outer loop check the error budget before
					// popping again.
					break;
				}

			}

			// If the error budget runs out first, the remaining urls stay on the stack unvisited,
			// and postCrawlbehavior still runs.
			if (toVisit.size() == 0) {
				finished = true;
			}

		}
		
		// Do one more behavior after the crawl
		crawlerBehavior.postCrawlbehavior(this);

		System.out.print("Finished");
	}



	private static XMLReader createDefaultXMLReader()
			throws TransformerException {

		try {
			XMLReader reader = XMLReaderFactory.createXMLReader();
			// Skipping the external DTD keeps parsing a downloaded page from fetching further
			// resources.
			reader
					.setFeature(
							"http://apache.org/xml/features/nonvalidating/load-external-dtd",
							false);
			// Do not resolve external entities from downloaded documents
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			return reader;

		} catch (SAXException e) {
			throw new TransformerException(
					"Failed to create XMLReader.", e);
		}

	}


	/**
	 * The stack itself is returned, so a behavior that holds this crawler can push urls that the
	 * loop will then pop.
	 */
	public Stack<SourceUrl> getToVisit() {
		return toVisit;
	}

	public void setToVisit(Stack<SourceUrl> toVisit) {
		this.toVisit = toVisit;
	}

	public CleanExecutor getCleanExecutor() {
		return cleanExecutor;
	}

	public void setCleanExecutor(CleanExecutor cleanExecutor) {
		this.cleanExecutor = cleanExecutor;
	}

	public HttpMethod getHttpMethod() {
		return httpMethod;
	}

	public void setHttpMethod(HttpMethod httpMethod) {
		this.httpMethod = httpMethod;
	}

	public MethodExecutor getMethodExecutor() {
		return methodExecutor;
	}

	public void setMethodExecutor(MethodExecutor methodExecutor) {
		this.methodExecutor = methodExecutor;
	}

	public CrawlerConfig getCrawlerConfig() {
		return crawlerConfig;
	}

	public void setCrawlerConfig(CrawlerConfig subsourceCrawlerConfig) {
		this.crawlerConfig = subsourceCrawlerConfig;
	}

	public ArrayList<SourceUrl> getVisitedList() {
		return visitedList;
	}

	public void setVisitedList(ArrayList<SourceUrl> visitedList) {
		this.visitedList = visitedList;
	}
	
	/**
	 * Utility function for converting a document byte array from one encoding to another
	 * 
	 * @param outputEncoding to be converted to
	 * @param inputEncoding the encoding of the source bytearray
	 * 
	 * @param unencodedDocument in its current encoding array 
	 * @return the converted array
	 * @throws UnsupportedEncodingException 
	 */
	public byte[] convertToEncoding(String outputEncoding, String inputEncoding, byte[] unencodedDocument) throws UnsupportedEncodingException{
        return new String(unencodedDocument, inputEncoding).getBytes(outputEncoding);
	}

	public Log getLogObject() {
		return logObject;
	}

	public void setLogObject(Log logObject) {
		this.logObject = logObject;
	}
	
}
