/*
 * Pins the outputs of UrlComparer and UrlListComparer on small hand-built URL sets: the validity
 * mark and level that compare() writes into each SourceUrl, and the ratio that compareTwoUrlLists
 * returns.
 */
package no.altavia.source.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import no.altavia.domain.xml.raw.SourceUrl;
import no.altavia.domain.xml.raw.SourceUrlList;
import no.altavia.domain.xml.raw.UrlList;

import org.junit.Test;

public class UrlComparersTest {

    @Test
    public void knownUrlsAreMarkedAndOthersScoredBySharedNumbers() throws Exception {
        SourceUrlList fresh = new SourceUrlList();
        fresh.getSourceurls().add(new SourceUrl("http://f/f.php?f=12&p=4", null));
        fresh.getSourceurls().add(new SourceUrl("http://f/f.php?f=12&p=3", null));
        fresh.getSourceurls().add(new SourceUrl("http://f/f.php?f=99", null));
        // compare() changes the entries of fresh in place, so the assertions read the same
        // SourceUrl objects back. The first URL equals the known one and is marked not valid. The
        // second shares the number 12 and is expected at level 3. f=99 shares no number and stays
        // at 0.
        new UrlComparer().compare(new ArrayList<String>(Arrays.asList("http://f/f.php?f=12&p=4")), fresh);
        assertTrue(fresh.getSourceurls().get(0).isNotValid());
        assertFalse(fresh.getSourceurls().get(1).isNotValid());
        assertEquals(3, fresh.getSourceurls().get(1).getValidLevel());
        assertEquals(0, fresh.getSourceurls().get(2).getValidLevel());
    }

    @Test
    public void urlsWithoutDigitsOrWithLongNumbersShareNothing() throws Exception {
        SourceUrlList fresh = new SourceUrlList();
        fresh.getSourceurls().add(new SourceUrl("http://f/forum/boats", null));
        fresh.getSourceurls().add(new SourceUrl("http://f/t.php?at=20260302101500123", null));
        // The known URL holds no digits, so neither a URL without digits nor one with a 17-digit
        // value may score above 0.
        new UrlComparer().compare(new ArrayList<String>(Arrays.asList("http://f/forum/sails")), fresh);
        assertEquals(0, fresh.getSourceurls().get(0).getValidLevel());
        assertEquals(0, fresh.getSourceurls().get(1).getValidLevel());
    }

    @Test
    public void listsAreComparedOnTheirRepliesThreadsOnly() throws Exception {
        UrlList known = new UrlList();
        known.setThreads(new ArrayList<String>(Arrays.asList("http://f/t.php?id=7", "http://f/t.php?replies=2&id=12")));
        UrlList found = new UrlList();
        found.setThreads(new ArrayList<String>(Arrays.asList("http://f/t.php?replies=3&id=7", "http://f/t.php?id=40")));
        // No thread string of found equals a known one, since replies=3&id=7 is not id=7, so the
        // ratio is 0.0. Adding the exact replies=2&id=12 string lifts it to 0.5.
        assertEquals(0.0, UrlListComparer.compareTwoUrlLists(known, found), 0.0);
        found.getThreads().add("http://f/t.php?replies=2&id=12");
        assertEquals(0.5, UrlListComparer.compareTwoUrlLists(known, found), 0.0);
    }
}
