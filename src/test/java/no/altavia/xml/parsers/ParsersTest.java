/*
 * Feeds small XML strings to each parser of the package and checks the resulting domain objects
 * field by field, as well as the ParserException that malformed input gives.
 */
package no.altavia.xml.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.util.Arrays;

import no.altavia.domain.xml.config.NntpSourceConfig;
import no.altavia.domain.xml.config.WebForumConfig;
import no.altavia.domain.xml.raw.LegacyThread;
import no.altavia.domain.xml.raw.RawThread;
import no.altavia.domain.xml.raw.SourceUrl;
import no.altavia.domain.xml.raw.SourceUrlList;

import org.junit.Test;

public class ParsersTest {

    @Test
    public void webForumConfigWithLoginAndDistribution() throws Exception {
        // Covers nested elements: login and the distribution settings become child objects, and an
        // empty httpProxyDistribution element still gives a non-null object. ${integer} in the
        // validate pattern is kept as literal text.
        WebForumConfig c = new WebForumConfigParser().parse(new StringReader("<webForumConfig>"
                + "<urlTransformation>1</urlTransformation><threadTransformation>2</threadTransformation>"
                + "<dateFormat>dd.MM.yyyy HH:mm</dateFormat><dateLocale>no</dateLocale><pageProcessingLimit>5</pageProcessingLimit>"
                + "<login><method>POST</method><url>http://f/login</url></login><stripUrlParameters>true</stripUrlParameters>"
                + "<requestDelayMax>9</requestDelayMax><htmlCleanup>tagsoup</htmlCleanup>"
                + "<requestDistribution><httpProxyDistribution/><sshDistribution><targetHost>h</targetHost></sshDistribution></requestDistribution>"
                + "<uriValidatePattern>http://f/t=${integer}</uriValidatePattern></webForumConfig>"));
        assertEquals(1, c.getUrlTransformation());
        assertEquals(2, c.getThreadTransformation());
        assertEquals("no", c.getDateLocale());
        assertEquals(5, c.getPageProcessingLimit());
        assertEquals("http://f/login", c.getLogin().getUrl());
        assertTrue(c.isStripUrlParameters());
        assertEquals(9, c.getRequestDelayMax());
        assertEquals("tagsoup", c.getHtmlCleanup());
        assertNotNull(c.getRequestDistribution().getHttpProxyDistribution());
        assertEquals("h", c.getRequestDistribution().getSshDistribution().getTargetHost());
        assertEquals("http://f/t=${integer}", c.getUriValidatePattern());
    }

    @Test
    public void otherFormats() throws Exception {
        // Numeric elements such as the port are read into int fields.
        NntpSourceConfig n = new NntpSourceConfigParser().parse(new StringReader(
                "<nntpSourceConfig><newsServer>localhost</newsServer><newsServerPort>119</newsServerPort>"
                        + "<articleRequestLimit>10</articleRequestLimit></nntpSourceConfig>"));
        assertEquals("localhost", n.getNewsServer());
        assertEquals(119, n.getNewsServerPort());
        assertEquals(10, n.getArticleRequestLimit());

        // The second entry has only a uri, so missing fields must not stop the parse.
        RawThread t = new RawThreadParser().parse(new StringReader("<rawThread><entry><uri>u1</uri><author>Ann</author>"
                + "<timestamp>2009-01-01 10:00:00</timestamp></entry><entry><uri>u2</uri></entry></rawThread>"));
        assertEquals(2, t.getEntries().size());
        assertEquals("Ann", t.getEntries().get(0).getAuthor());
        assertEquals("u2", t.getEntries().get(1).getUri());

        LegacyThread l = new LegacyThreadParser().parse(new StringReader(
                "<legacyThread><entry><from>Bob</from><rootid>r</rootid></entry></legacyThread>"));
        assertEquals("Bob", l.getEntries().get(0).getFrom());

        // Only thread elements land in getThreads, in document order. The page element between
        // them is left out of that list.
        assertEquals(Arrays.asList("t1", "t2"), new UrlListParser().parse(new StringReader(
                "<urlList><thread>t1</thread><page>p1</page><thread>t2</thread></urlList>")).getThreads());

        // Repeated subforumDescription elements become one array in document order, with non-ASCII
        // letters kept. The parsed entry must carry the same URI hash as a SourceUrl built from
        // that URI.
        SourceUrlList s = new CrawlerSourceParser().parse(new StringReader("<sourceUrlList><sourceUrl>"
                + "<nonescapedUri>http://f/forum?f=1</nonescapedUri><subforumDescription>Båter</subforumDescription>"
                + "<subforumDescription>Boats</subforumDescription></sourceUrl></sourceUrlList>"));
        SourceUrl u = s.getSourceurls().get(0);
        assertEquals("http://f/forum?f=1", u.getNonescapedUri());
        assertEquals(Arrays.asList("Båter", "Boats"), Arrays.asList(u.getSubforumDescription()));
        assertEquals(new SourceUrl("http://f/forum?f=1", null).getUriHash(), u.getUriHash());
    }

    @Test
    public void malformedInputGivesParserException() {
        // A truncated document and one whose root is rawThread rather than urlList must both give
        // a ParserException with a cause attached. fail() throws an AssertionError, which this
        // catch does not take, so a parse that succeeds fails the test.
        for (String xml : new String[] {"<urlList><thread>", "<rawThread/>"}) {
            try {
                new UrlListParser().parse(new StringReader(xml));
                fail(xml);
            } catch (ParserException e) {
                assertNotNull(e.getCause());
            }
        }
    }
}
