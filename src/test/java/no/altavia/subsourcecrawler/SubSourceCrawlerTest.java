/*
 * Checks the sub-source crawler as a whole and in parts. A full run goes in a separate JVM against
 * a local HTTP server serving the sample forum. Other checks cover the sample config and the
 * parameters it derives, and the two behaviours that make link URLs absolute and put the forum
 * name before subforum descriptions.
 */
package no.altavia.subsourcecrawler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

import no.altavia.agents.core.AgentTestSupport;
import no.altavia.customcrawler.crawler.behaviors.BehaviorExecutor;
import no.altavia.customcrawler.crawler.behaviors.ForumNameAddBehavior;
import no.altavia.customcrawler.crawler.behaviors.NameStringBehavior;
import no.altavia.customcrawler.crawler.behaviors.UrlHostModifier;
import no.altavia.customcrawler.crawler.behaviors.UrlStringBehavior;
import no.altavia.domain.xml.raw.SourceUrl;
import no.altavia.domain.xml.raw.SourceUrlList;
import no.altavia.subsourcecrawler.config.SubsourceCrawlerConfig;
import no.altavia.subsourcecrawler.xml.XMLParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.InputSource;

import com.sun.net.httpserver.HttpServer;

public class SubSourceCrawlerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void crawlWritesTheSubforumsOfTheSampleForum() throws Exception {
        HttpServer forum = AgentTestSupport.serve(new File("stubs/forum"));
        try {
            File config = tmp.newFile("boats.xml");
            AgentTestSupport.write(config, AgentTestSupport.read(new File("stubs/sitecrawler/boats.xml"))
                    .replace("127.0.0.1:8000", "127.0.0.1:" + forum.getAddress().getPort()));
            // A child JVM lets the test check the crawler's exit status and fix its default
            // encoding at ISO-8859-1. Its working folder is the temporary one, where finished.xml
            // and output.xml are looked for afterwards. All console output goes to log.txt, which
            // also keeps the child from blocking on a full pipe.
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dfile.encoding=ISO-8859-1",
                    "-cp", System.getProperty("java.class.path"), SubSourceCrawler.class.getName(), config.getPath())
                    .directory(tmp.getRoot()).redirectErrorStream(true).redirectOutput(tmp.newFile("log.txt")).start();
            assertEquals(0, p.waitFor());
        } finally {
            // Stopped in finally so that a failed run still frees the port.
            forum.stop(0);
        }
        String finished = AgentTestSupport.read(new File(tmp.getRoot(), "finished.xml"));
        // Splitting on the tag and taking one off the length counts its occurrences, because
        // closing text always follows the last tag. The file content serves as the failure
        // message.
        assertEquals(finished, 3, finished.split("<sourceurl>").length - 1);
        assertTrue(finished, finished.contains("/forum-1.html</url>") && finished.contains("/forum-3.html</url>"));
        assertTrue(finished, finished.contains("<description>Boat forum: Båtplasser og havner </description>"));
        // Thread links, index pages and the value of the s parameter must all be kept out of the
        // result.
        assertFalse(finished, finished.contains("thread-") || finished.contains("index") || finished.contains("s=8f3a2c"));
        assertTrue(new File(tmp.getRoot(), "output.xml").isFile());
    }

    @Test
    public void configWithGeneratedSearchParameters() throws Exception {
        SubsourceCrawlerConfig config = new XMLParser().parse(new InputSource(new FileInputStream("stubs/sitecrawler/boats.xml")));
        config.generateParameters();
        assertArrayEquals(new String[] {"forum-", ".html"}, config.getSearchParameters());
        assertArrayEquals(new String[] {"s"}, config.getRemoveParameters());
        assertEquals(3, config.getErrorsAllowed());
        // Read straight from the sample file, so the port is still the unpatched 8000.
        assertEquals("http://127.0.0.1:8000/forums.html", config.getFirstUrl());
    }

    @Test
    public void hostAndForumNameBehaviours() throws Exception {
        SourceUrlList list = new SourceUrlList();
        SourceUrl relative = new SourceUrl("/./forum-1.html", new String[] {"Sails", "Boats"});
        list.getSourceurls().add(relative);
        list.getSourceurls().add(new SourceUrl("http://other/forum-2.html", new String[] {"Boats: Harbours"}));
        list.getSourceurls().add(new SourceUrl("https://other/forum-3.html", new String[] {"Docks"}));
        BehaviorExecutor.executeBehaviors(list, new UrlStringBehavior[] {new UrlHostModifier("http://h/")});
        BehaviorExecutor.executeBehaviors(list, new NameStringBehavior[] {new ForumNameAddBehavior("Boats")});
        assertEquals("http://h/forum-1.html", relative.getNonescapedUri());
        assertEquals(new SourceUrl("http://h/forum-1.html", null).getUriHash(), relative.getUriHash());
        // An entry's descriptions are joined into one string, each followed by a space, with
        // Boats: in front. An entry that already starts with Boats: gets no second prefix.
        assertEquals(Arrays.asList("Boats: Sails Boats "), Arrays.asList(relative.getSubforumDescription()));
        assertEquals("http://other/forum-2.html", list.getSourceurls().get(1).getNonescapedUri());
        assertEquals("Boats: Harbours ", list.getSourceurls().get(1).getSubforumDescription()[0]);
        assertEquals("https://other/forum-3.html", list.getSourceurls().get(2).getNonescapedUri());
    }
}
