/*
 * Checks that WebForumTransformer turns forum pages and plain XML into UrlList and RawThread
 * objects, driven by XQUERY, XSLT and XSLT-LEG transformations. Each test builds a Transformation
 * with the helper and passes the document bytes with a document URI. The first test feeds the same
 * page through all three HTML cleaners, so the URL query must work on each cleaner's output. The
 * other tests use XSLT on cleaned HTML or plain XML, and check that the legacy type is rejected
 * for URL lists.
 */
package no.altavia.agents.core.transform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.List;

import no.altavia.agents.core.utils.HtmlCleanup;
import no.altavia.domain.transform.Transformation;
import no.altavia.domain.transform.TransformationType;
import no.altavia.domain.xml.raw.Entry;
import no.altavia.domain.xml.raw.RawThread;
import no.altavia.domain.xml.raw.UrlList;

import org.junit.Test;

public class WebForumTransformerTest {

    /**
     * The page is not well-formed XML: td and tr are never closed and br is left open, so it must
     * pass through a cleaner before any query reads it. It holds two thread links, one with
     * non-ASCII text, and one page link.
     */
    static final String PAGE = "<html><head><title>Forum</title></head><body>"
            + "<table><tr><td><a href=\"thread.php?t=1\">Første tråd</a><td><a href=\"thread.php?t=2\">Second</a>"
            + "</table><p>Pages: <a href=\"forum.php?page=2\">2</a><br></body></html>";

    static final String URL_XQUERY = "declare variable $documentUri external;\n"
            + "<urlList>{ for $a in //*:a[contains(@href, 'thread.php')] return <thread>{string(resolve-uri($a/@href, $documentUri))}</thread>,"
            + " for $a in //*:a[contains(@href, 'page=')] return <page>{string(resolve-uri($a/@href, $documentUri))}</page> }</urlList>";

    /**
     * The tests set the kind of transformation only through this type name; the id and the script
     * text are the only other fields they fill.
     */
    static Transformation transformation(int id, String type, String text) {
        Transformation t = new Transformation();
        TransformationType tt = new TransformationType();
        tt.setName(type);
        t.setTransformationId(id);
        t.setTransformationType(tt);
        t.setTransformation(text);
        return t;
    }

    @Test
    public void eachCleanerGivesXhtmlTheQueryReads() throws Exception {
        byte[] html = PAGE.getBytes("UTF-8");
        // Each cleaner gets its own stream, because a stream that one cleaner has read to the end
        // would be empty for the next.
        List<byte[]> cleaned = Arrays.asList(HtmlCleanup.cleanWithTidy(new ByteArrayInputStream(html)),
                HtmlCleanup.cleanWithTagSoup(new ByteArrayInputStream(html)),
                HtmlCleanup.cleanWithHtmlCleaner(new ByteArrayInputStream(html)));
        for (byte[] xhtml : cleaned) {
            UrlList list = WebForumTransformer.getURLListFromDocument(xhtml, "http://localhost/forum/index.php",
                    transformation(1, "XQUERY", URL_XQUERY));
            assertEquals(Arrays.asList("http://localhost/forum/thread.php?t=1", "http://localhost/forum/thread.php?t=2"),
                    list.getThreads());
            assertEquals(Arrays.asList("http://localhost/forum/forum.php?page=2"), list.getPages());
        }
    }

    @Test
    public void xsltGivesUrlListAndThreadWhateverItsOutputEncoding() throws Exception {
        // The stylesheet declares ISO-8859-1 output, yet the test expects the non-ASCII link text
        // to come back intact. XSLT 1.0 has no namespace wildcard, so local-name() is used to
        // match a elements in any namespace.
        String xslt = "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
                + "<xsl:output encoding=\"ISO-8859-1\"/><xsl:param name=\"documentUri\"/><xsl:template match=\"/\"><urlList>"
                + "<xsl:for-each select=\"//*[local-name()='a'][contains(@href,'thread.php')]\">"
                + "<thread><xsl:value-of select=\"concat($documentUri, '#', @href, ' ', .)\"/></thread></xsl:for-each>"
                + "</urlList></xsl:template></xsl:stylesheet>";
        UrlList list = WebForumTransformer.getURLListFromDocument(
                HtmlCleanup.cleanWithTidy(new ByteArrayInputStream(PAGE.getBytes("UTF-8"))), "u",
                transformation(2, "XSLT", xslt));
        // Nothing resolves the href here, so the raw "u" passed as documentUri is simply joined to
        // it, for example "u#thread.php?t=1 Første tråd".
        assertEquals(Arrays.asList("u#thread.php?t=1 Første tråd", "u#thread.php?t=2 Second"), list.getThreads());
        // With no page elements in the output, the page list is expected to be empty rather than
        // null.
        assertEquals(0, list.getPages().size());

        String threadXslt = "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
                + "<xsl:output encoding=\"ISO-8859-1\"/><xsl:param name=\"documentUri\"/><xsl:template match=\"/\"><rawThread>"
                + "<xsl:for-each select=\"//post\"><entry><author><xsl:value-of select=\"who\"/></author>"
                + "<uri><xsl:value-of select=\"concat($documentUri, '#', @id)\"/></uri></entry>"
                + "</xsl:for-each></rawThread></xsl:template></xsl:stylesheet>";
        // The thread stylesheet runs on plain XML with no cleaning step, and takes the thread URI
        // through documentUri.
        RawThread thread = WebForumTransformer.getThreadListFromDocument(
                "<posts><post id=\"p1\"><who>Åse</who></post></posts>".getBytes("UTF-8"), "http://f/t1",
                transformation(5, "XSLT", threadXslt));
        assertEquals("Åse", thread.getEntries().get(0).getAuthor());
        assertEquals("http://f/t1#p1", thread.getEntries().get(0).getUri());
    }

    @Test
    public void legacyXsltGivesEntriesWithParentClearedAtRoot() throws Exception {
        String doc = "<posts><post id=\"p1\" parent=\"t1\"><who>Ann</who><text>Hei på deg</text></post>"
                + "<post id=\"p2\" parent=\"p1\"><who>Bob</who><text>Svar</text></post></posts>";
        String xslt = "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
                + "<xsl:param name=\"base\"/><xsl:template match=\"/\"><legacyThread>"
                + "<xsl:for-each select=\"//post\"><entry><from><xsl:value-of select=\"who\"/></from>"
                + "<content><xsl:value-of select=\"text\"/></content><parentid><xsl:value-of select=\"@parent\"/></parentid>"
                + "<rootid>t1</rootid><uid><xsl:value-of select=\"concat($base, '#', @id)\"/></uid></entry>"
                + "</xsl:for-each></legacyThread></xsl:template></xsl:stylesheet>";
        RawThread thread = WebForumTransformer.getThreadListFromDocument(doc.getBytes("UTF-8"), "http://f/t1",
                transformation(3, "XSLT-LEG", xslt));
        assertEquals(2, thread.getEntries().size());
        Entry first = thread.getEntries().get(0);
        assertEquals("Ann", first.getAuthor());
        assertEquals("Hei på deg", first.getMessage());
        assertEquals("http://f/t1#p1", first.getUri());
        // The first post's parentid t1 equals its rootid t1, and the test expects its parent to be
        // null. The reply's parentid p1 differs from the root and is kept.
        assertNull(first.getParent());
        assertEquals("p1", thread.getEntries().get(1).getParent());
    }

    /**
     * A legacy transformation may only yield threads; asking it for a URL list must raise
     * TransformerException.
     */
    @Test(expected = javax.xml.transform.TransformerException.class)
    public void legacyTypeCannotGiveUrlList() throws Exception {
        WebForumTransformer.getURLListFromDocument(new byte[0], "u", transformation(4, "XSLT-LEG", ""));
    }
}
