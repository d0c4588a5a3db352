/*
 * A command-line entry point that reads one crawler config XML file, derives its parameters, picks
 * an HTML cleaner from it, and runs a SiteCrawler over the site with an HTTP executor and the
 * sub-source behaviour.
 */
package no.altavia.subsourcecrawler;

import java.io.FileInputStream;

import no.altavia.customcrawler.crawler.SiteCrawler;
import no.altavia.customcrawler.utils.executors.CleanExecutor;
import no.altavia.customcrawler.utils.executors.HttpExecutor;
import no.altavia.customcrawler.utils.executors.TagsoupExecutor;
import no.altavia.customcrawler.utils.executors.TidyExecutor;
import no.altavia.domain.xml.config.WebForumConfig;
import no.altavia.subsourcecrawler.config.SubsourceCrawlerConfig;
import no.altavia.subsourcecrawler.xml.XMLParser;

import org.apache.commons.logging.LogFactory;
import org.xml.sax.InputSource;

/**
 * Finds the subforums of a forum site: <code>SubSourceCrawler &lt;crawler config XML&gt;</code>
 * writes output.xml for each page and finished.xml at the end, in the working folder.
 */
public class SubSourceCrawler {

	public static void main(String[] args) throws Exception {
		// Any argument count other than one prints the usage line to standard error and exits with
		// status 1.
		if (args.length != 1) {
			System.err.println("Usage: SubSourceCrawler <crawler config XML>");
			System.exit(1);
		}
		SubsourceCrawlerConfig config = new XMLParser().parse(new InputSource(new FileInputStream(args[0])));
		config.generateParameters();
		// Tagsoup is used only when the configured cleaner equals CLEANUP_TAGSOUP. Any other
		// value, null included, gives Tidy, since equals is called on the constant.
		CleanExecutor cleaner = WebForumConfig.CLEANUP_TAGSOUP.equals(config.getHtmlCleaner())
				? new TagsoupExecutor() : new TidyExecutor();
		// The crawl runs on the calling thread, and any exception leaves main because main
		// declares throws Exception.
		new SiteCrawler(config, new HttpExecutor(), cleaner, new SubSourceCrawlerBehavior(),
				LogFactory.getLog(SubSourceCrawler.class)).runCrawler();
	}
}
