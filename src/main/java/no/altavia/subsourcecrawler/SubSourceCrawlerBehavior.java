/*
 * Collects sub-source URLs while a site is crawled, deduplicates them after the crawl and writes
 * the result to finished.xml. Each crawled page's URL list is added to subsourceUrls and checked
 * against the configured sub-source pattern. After the crawl, URLs equal by compareTo are merged,
 * and the URL addon and source name behaviors are applied. If a URL transformation file is
 * configured, each sub source's page is fetched and its first three thread links are recorded in
 * urlTable, and sub sources owning no recorded thread are dropped. The final list goes to the
 * listeners and to the file.
 */
package no.altavia.subsourcecrawler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.xml.transform.TransformerException;
import javax.xml.transform.sax.SAXSource;

import listeners.CrawlerListener;

import no.altavia.agents.core.transform.WebForumTransformer;
import no.altavia.agents.core.utils.EncodingConverter;
import no.altavia.customcrawler.crawler.CrawlerException;
import no.altavia.customcrawler.crawler.SiteCrawler;
import no.altavia.customcrawler.crawler.UrlValidator;
import no.altavia.customcrawler.crawler.behaviors.BehaviorExecutor;
import no.altavia.customcrawler.crawler.behaviors.CrawlerBehavior;
import no.altavia.customcrawler.crawler.behaviors.ForumNameAddBehavior;
import no.altavia.customcrawler.crawler.behaviors.UrlAddonModifier;
import no.altavia.customcrawler.crawler.behaviors.UrlStringBehavior;
import no.altavia.customcrawler.utils.executors.MethodExecutor;
import no.altavia.domain.transform.Transformation;
import no.altavia.domain.transform.TransformationType;
import no.altavia.domain.xml.raw.SourceUrl;
import no.altavia.domain.xml.raw.SourceUrlList;
import no.altavia.domain.xml.raw.UrlList;
import no.altavia.subsourcecrawler.config.SubsourceCrawlerConfig;
import no.altavia.subsourcecrawler.util.ThreadUrl;

import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.URI;
import org.apache.commons.httpclient.URIException;
import org.xml.sax.SAXException;

public class SubSourceCrawlerBehavior implements CrawlerBehavior {
	/**
	 * Accumulates every URL list passed to inCrawlbehavior; postCrawlbehavior prunes and rewrites
	 * it in place.
	 */
	private SourceUrlList subsourceUrls;
	private Set s;
	private Vector<CrawlerListener> crawlerListeners=new Vector<CrawlerListener>();
	/**
	 * Maps a thread URL to the first sub source that listed it and to how many sub sources listed
	 * it; readThreadUrls fills it and filterDuplicates reads it.
	 */
	private Hashtable<String, ThreadUrl> urlTable = new Hashtable<String, ThreadUrl>();
	public void addCrawlerListener(CrawlerListener c) {
		crawlerListeners.add(c);
	}
	public void setCrawlerListeners(Vector<CrawlerListener> listeners) {
		crawlerListeners = listeners;
	}

	
	public SubSourceCrawlerBehavior(Set s) {
		subsourceUrls = new SourceUrlList();
		this.s = s;
	}

	public SubSourceCrawlerBehavior() {
		subsourceUrls = new SourceUrlList();
		this.s = null;
	}

	public SubSourceCrawlerBehavior(Vector<CrawlerListener> listeners) {
		subsourceUrls = new SourceUrlList();
		this.s = null;
		crawlerListeners = listeners;
	}
	/**
	 * Joins the file into one string with its line breaks dropped, so the end of one line runs
	 * into the start of the next; open and read failures become CrawlerException.
	 */
	private String readTransformation(File f) throws CrawlerException {
		StringBuilder transformation = new StringBuilder();
		FileReader fileReader = null;
		try {
			fileReader = new FileReader(f);
		} catch (FileNotFoundException e) {
			throw new CrawlerException(e.getMessage(),e);
		}
		BufferedReader reader = new BufferedReader(fileReader);
	
		String line = null;
		try {
			line = reader.readLine();
		} catch (IOException e) {
			throw new CrawlerException(e.getMessage(),e);
		}
		while (line != null) {
			transformation.append(line);
			try {
				line = reader.readLine();
			} catch (IOException e) {
				throw new CrawlerException(e.getMessage(),e);
			}
		}
		try {
			reader.close();
		} catch (IOException e) {
			throw new CrawlerException(e.getMessage(),e);
		}
		return transformation.toString();
	}

	/**
	 * Fetches one sub-source page, converts it to UTF-8 from the configured input encoding, cleans
	 * it and runs the XQuery URL transformation to get its thread links. Fetch and encoding
	 * failures only log and return, leaving no threads for this sub source, so filterDuplicates
	 * later drops it.
	 */
	private void readThreadUrls(String url, SiteCrawler crawler)
			throws CrawlerException {
		crawler.getLogObject().info("Fetching threads from "+url);
		URI uri;
		try {
			// false marks the string as not yet escaped; a null url raises NullPointerException
			// here, which is rethrown as CrawlerException.
			uri = new URI(url, false);
		} catch (URIException e1) {
			throw new CrawlerException(e1.getMessage(),e1);
		} catch (NullPointerException e1) {
			throw new CrawlerException(e1.getMessage(),e1);
		}
		HttpMethod httpMethod = crawler.getHttpMethod();
		try {
			httpMethod.setURI(uri);
		} catch (URIException e1) {
			e1.printStackTrace();
		}
		MethodExecutor executor = crawler.getMethodExecutor();
		byte[] downloadedDocument = null;
		try {
			downloadedDocument = executor.executeMethod(httpMethod);
		} catch (Throwable e1) {
			crawler.getLogObject().info("This thread cannot be accessed (Check manually)");
			return;
		}
		try {
			downloadedDocument = EncodingConverter.toUtf8ByteArray(
					downloadedDocument, crawler.getCrawlerConfig()
							.getInputEncoding());
		} catch (UnsupportedEncodingException e) {
			crawler.getLogObject().info("This file encoding cannot be unsupported (Check manually)");
			return;
		} catch (IOException e) {
			crawler.getLogObject().info("This encoding converter crushed (Check manually)");
			return;
		}
		try {
			downloadedDocument = crawler.getCleanExecutor().clean(
					downloadedDocument);
		} catch (UnsupportedEncodingException e) {
			throw new CrawlerException(e.getMessage(),e);
		} catch (IOException e) {
			throw new CrawlerException(e.getMessage(),e);
		} catch (SAXException e) {
			throw new CrawlerException(e.getMessage(),e);
		}
		Transformation urllistTransformation = new Transformation();
		TransformationType type = new TransformationType();
		type.setName("XQUERY");
		urllistTransformation.setTransformationType(type);

		// The transformation file is read again for every sub source, so edits to it apply from
		// the next page on.
		urllistTransformation.setTransformation(readTransformation(new File(((SubsourceCrawlerConfig) crawler
				.getCrawlerConfig()).getUrlTransformation())));
		UrlList urlList = null;
		try {
			boolean exception=true;
			// After a TransformerException this blocks on standard input. "y" in any case rereads
			// the file and retries, while any other answer or end of input ends the JVM with
			// status 0.
			while(exception){
				try {
					urlList = WebForumTransformer.getURLListFromDocument(
							downloadedDocument, url, urllistTransformation);
					exception = false;
				} catch (TransformerException e) {
					crawler.getLogObject().info(e.getMessage());
					crawler.getLogObject().info("A error ocourred in the url transformation please fix it and press Y to continue or any key to exit");
					InputStreamReader converter = new InputStreamReader(System.in);
					BufferedReader in = new BufferedReader(converter);
					String answer = in.readLine();
					if(answer == null || !answer.toLowerCase().equals("y")){
						System.exit(0);
					}
					urllistTransformation
					.setTransformation(readTransformation(new File(
							((SubsourceCrawlerConfig) crawler
									.getCrawlerConfig())
									.getUrlTransformation())));
				}
			}
		} catch (IOException e) {
			throw new CrawlerException(e.getMessage(),e);
		}
		List<String> threads = urlList.getThreads();
		// An empty list is only logged, and the loop below then records nothing.
		if (threads.size()==0) {
			crawler.getLogObject().info("No threads found skipping subforum (Check manually)");
		}
		// Only the first three thread links are recorded. A link already in urlTable keeps its
		// first owner, has its count raised, and is logged as shared between the two sub sources.
		for (int i = 0; i < 3 && i < threads.size(); i++) {
			if (!urlTable.containsKey(threads.get(i))) {
				ThreadUrl threadUrl = new ThreadUrl();
				threadUrl.setOwnerUrl(url);
				threadUrl.setUrl(threads.get(i));
				threadUrl.setFound(1);
				urlTable.put(threads.get(i), threadUrl);
			} else {
				ThreadUrl threadUrl = urlTable.get(threads.get(i));
				threadUrl.setFound(threadUrl.getFound()+1);
				crawler.getLogObject().info(url + " and "
						+ threadUrl.getOwnerUrl()
						+ " have atleast one thread in common");
			}

		}
	}

	/**
	 * Keeps only sub sources that own at least one urlTable entry, so a sub source whose recorded
	 * threads were all listed first by another, or whose fetch failed, is dropped. A matching URL
	 * is removed from the old list when moved, so it is kept once. The new order follows the
	 * Hashtable's iteration, not the crawl order.
	 */
	private void filterDuplicates(SiteCrawler crawler) throws CrawlerException {
		Collection<ThreadUrl> threads = urlTable.values();
		Iterator<ThreadUrl> iterator = threads.iterator();
		ArrayList<SourceUrl> newurls = new ArrayList<SourceUrl>();
		while (iterator.hasNext()) {
			ThreadUrl thread = iterator.next();
			for (int i = 0; i < subsourceUrls.getSourceurls().size(); i++) {
				if (subsourceUrls.getSourceurls().get(i).getNonescapedUri()
						.equals(thread.getOwnerUrl())) {
					newurls.add( subsourceUrls.getSourceurls().get(i));
					subsourceUrls.getSourceurls().remove(i);
					i--;
				}
			}
		}
		subsourceUrls.setSourceurls(newurls);
	}

	@Override
	public void postCrawlbehavior(SiteCrawler crawler)
			throws CrawlerException {
		// For every pair, calls calculateAndUpdateHit on the later URL with the earlier one,
		// before any URL is compared or dropped.
		for (int i = 0; i < subsourceUrls.getSourceurls().size(); i++) {
			SourceUrl currentUrl = subsourceUrls.getSourceurls().get(i);
			for (int n = 1 + i; n < subsourceUrls.getSourceurls().size(); n++) {
				SourceUrl compareUrl = subsourceUrls.getSourceurls().get(n);
				compareUrl.calculateAndUpdateHit(currentUrl);
			}
		}
		for (int i = 0; i < subsourceUrls.getSourceurls().size(); i++) {
			SourceUrl currentUrl = subsourceUrls.getSourceurls().get(i);
			for (int n = i + 1; n < subsourceUrls.getSourceurls().size(); n++) {
				SourceUrl compareUrl = subsourceUrls.getSourceurls().get(n);
				// A later URL equal to an earlier one with no more name hits is marked not valid,
				// and its name count plus one is added to the earlier URL's, e.g. counts 0 and 2
				// leave the earlier at 3.
				if (compareUrl.compareTo(currentUrl) == 0
						&& compareUrl.getNameHit() <= currentUrl.getNameHit()) {
					if (compareUrl.getNameCount() > 0) {
						currentUrl.setNameCount(compareUrl.getNameCount()
								+ currentUrl.getNameCount() + 1);
					} else {
						currentUrl.setNameCount(currentUrl.getNameCount() + 1);
					}
					compareUrl.setNotValid(true);
				}
			}
		}
		// Removes the marked URLs, stepping i back so the next entry is not skipped.
		for (int i = 0; i < subsourceUrls.getSourceurls().size(); i++) {
			if (subsourceUrls.getSourceurls().get(i).isNotValid()) {
				subsourceUrls.getSourceurls().remove(i);
				i--;
			}
		}
		// Runs after deduplication, so URLs merged away are not modified; the addon modifier is
		// applied before the source name behavior.
		UrlAddonModifier urlAddon = new UrlAddonModifier(crawler.getCrawlerConfig().getUrlAddon());
		UrlStringBehavior[] urlstringBehaviors = {urlAddon};
		BehaviorExecutor.executeBehaviors(subsourceUrls, urlstringBehaviors);
		ForumNameAddBehavior nsb = new ForumNameAddBehavior(crawler.getCrawlerConfig().getSourceName()); 
		ForumNameAddBehavior[] nsbs = {nsb};
		BehaviorExecutor.executeBehaviors(subsourceUrls, nsbs);
		// Thread checking runs only when a URL transformation path is configured; otherwise the
		// deduplicated list is written as is.
		if(((SubsourceCrawlerConfig) crawler
				.getCrawlerConfig()).getUrlTransformation()!=null){
			crawler.getLogObject().info("Starting to transform each sub source:");
			Iterator<SourceUrl> iterator = subsourceUrls.getSourceurls().iterator();
			while (iterator.hasNext()) {
				SourceUrl s = iterator.next();
				readThreadUrls(s.getNonescapedUri(), crawler);
			}
			filterDuplicates(crawler);
		}
		
		writeFinishedXml();
		crawler.getLogObject().info("Finished crawling "+crawler.getCrawlerConfig().getSourceName());
	}

	/**
	 * Builds an element for each valid URL with its descriptions, escaping & before < and > so the
	 * entities added for those are not escaped twice. Listeners receive the builder before the
	 * file is written. finished.xml in the working directory is overwritten in UTF-8, and write
	 * errors become CrawlerException.
	 */
	private void writeFinishedXml() throws CrawlerException {
		try (OutputStreamWriter fw = new OutputStreamWriter(new FileOutputStream("finished.xml"), "UTF-8")) {
			StringBuilder sb = new StringBuilder();
			sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			sb.append("<sourceurls>\n");
			for (int i = 0; i < subsourceUrls.getSourceurls().size(); i++) {
				if (!subsourceUrls.getSourceurls().get(i).isNotValid()) {
					sb.append("\t<sourceurl>\n");
					sb.append("\t\t<url>");
					sb.append(subsourceUrls.getSourceurls().get(i)
							.getNonescapedUri().replaceAll("&", "&amp;")
							.replaceAll("<", "&lt;").replaceAll(">", "&gt;"));
					sb.append("</url>\n");
					sb.append("\t\t<descriptions>\n");
					for( String description : subsourceUrls.getSourceurls().get(i)
							.getSubforumDescription()){
						sb.append("\t\t\t<description>");
						sb.append(description.replaceAll("&", "&amp;")
								.replaceAll("<", "&lt;").replaceAll(">", "&gt;"));
						sb.append("</description>\n");
					}
					sb.append("\t\t</descriptions>\n");
					sb.append("\t</sourceurl>\n");
				}
			}
			sb.append("</sourceurls>");
			Iterator<CrawlerListener> iterator = crawlerListeners.iterator();
			while (iterator.hasNext()) {
				CrawlerListener c = iterator.next();
				c.reportJobFinished(sb);
				c.setOutputReport("");
			}
			fw.write(sb.toString());
			fw.flush();
			fw.close();
		} catch (IOException e) {
			throw new CrawlerException(e.getMessage(),e);
		}
	}

	/**
	 * Wraps the value in an element followed by a newline, inserting it without the escaping used
	 * in writeFinishedXml.
	 */
	public static String createTag(String tagName, String strTagValue) {

		return "<" + tagName + ">" + strTagValue + "</" + tagName
				+ ">\n";

	}

	/**
	 * Adds the page's URLs to the accumulated list and then runs the validator over the whole list
	 * with the configured sub-source pattern, so URLs from earlier pages are checked again on each
	 * call.
	 */
	@Override
	public void inCrawlbehavior(SiteCrawler crawler, byte[] document,
			SourceUrlList urllist) throws CrawlerException {
		subsourceUrls.getSourceurls().addAll(urllist.getSourceurls());
		UrlValidator validator = new UrlValidator(((SubsourceCrawlerConfig)crawler.getCrawlerConfig()).getSubsourceUriPattern());
		validator.validateAndRemoveUris(subsourceUrls);
		
	}
	@Override
	public void inCrawlbehavior(SiteCrawler sitecrawler, SAXSource saxsource,
			SourceUrlList sourceurllist) throws CrawlerException {
		
	}

}
