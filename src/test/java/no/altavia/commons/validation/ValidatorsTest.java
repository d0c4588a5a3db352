/*
 * Exercises the validators for raw threads, legacy threads, NNTP articles, single entries and
 * configuration values, along with UTF-8 truncation and charset conversion. entry() and config()
 * build an entry that fits every pattern in the config, and each test then breaks one field and
 * expects a ValidationException, a false result or a field error. ValidationException reports its
 * message and how many items failed.
 */
package no.altavia.commons.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Locale;

import no.altavia.agents.core.utils.EncodingConverter;
import no.altavia.agents.core.validate.TransformedDataValidator;
import no.altavia.agents.core.validate.Validation;
import no.altavia.commons.lang.StringUtils;
import no.altavia.domain.xml.config.SSHDistribution;
import no.altavia.domain.xml.config.WebForumConfig;
import no.altavia.domain.xml.raw.Entry;
import no.altavia.domain.xml.raw.LegacyEntry;
import no.altavia.domain.xml.raw.LegacyThread;
import no.altavia.domain.xml.raw.RawThread;
import no.altavia.nntp.beans.NntpArticleList;
import no.altavia.nntp.beans.NntpEntry;

import org.junit.Test;

public class ValidatorsTest {

    /**
     * Every field fits the patterns and the date format of config(), so the tests can spoil one
     * field at a time.
     */
    static Entry entry(String uri) {
        Entry e = new Entry();
        e.setUri(uri);
        e.setAuthor("Ann");
        e.setAuthorId("http://f/member.php?u=7");
        e.setMessage("Hello");
        e.setRoot("http://f/thread.php?t=1");
        e.setSubject("Boats");
        e.setTimestamp("2009-01-01 10:00:00");
        return e;
    }

    static WebForumConfig config() {
        WebForumConfig config = new WebForumConfig();
        // ${integer} stands for a run of digits, so "#post12" matches while "#postabc" does not.
        config.setUriValidatePattern("http://f/thread.php?t=${integer}#post${integer}");
        config.setRootValidatePattern("http://f/thread.php?t=${integer}");
        config.setAuthorValidatePattern("http://f/member.php?u=${integer}");
        config.setDateFormat("yyyy-MM-dd HH:mm:ss");
        return config;
    }

    @Test
    public void rawThreadAgainstIntegerPattern() throws Exception {
        WebForumConfig config = config();
        RawThread thread = new RawThread();
        thread.getEntries().add(entry("http://f/thread.php?t=1#post12"));
        RawThreadValidator.validateRawThread(thread, config);

        // The valid entry stays in the thread, so only one of the two entries fails and the failed
        // count is 1.
        thread.getEntries().add(entry("http://f/thread.php?t=1#postabc"));
        try {
            RawThreadValidator.validateRawThread(thread, config);
            fail();
        } catch (ValidationException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("#postabc"));
            assertEquals(1, e.getFailedCount());
        }
        assertTrue(UriValidator.validateUri("http://f/thread-1.html", "http://f/thread-${integer}.html"));
        // The pattern must match the whole URI; a trailing ".bak" makes it fail.
        assertFalse(UriValidator.validateUri("http://f/thread-1.html.bak", "http://f/thread-${integer}.html"));
    }

    @Test
    public void legacyDateWithEnglishNamesOnAnotherLocale() throws Exception {
        LegacyEntry e = new LegacyEntry();
        e.setContent("Hei");
        e.setFrom("Ann");
        e.setFromuid("u1");
        e.setParentid("t1");
        e.setRootid("t1");
        e.setTitle("Boats");
        e.setUid("p1");
        e.setDate("Mon, 2 Mar 2026 10:00");
        LegacyThread thread = new LegacyThread();
        thread.getEntries().add(e);
        WebForumConfig config = config();
        // Day and month names in this format are English in the entry.
        config.setDateFormat("EEE, d MMM yyyy HH:mm");
        Locale before = Locale.getDefault();
        // With a non-English default locale, validation is still expected to pass, so the
        // validator must not parse the names with the default locale.
        Locale.setDefault(new Locale("no"));
        try {
            TransformedDataValidator.validateLegacyThread(thread, config);
        } finally {
            // Restored in finally so later tests keep the original locale even if validation
            // throws.
            Locale.setDefault(before);
        }
    }

    @Test
    public void nntpArticleFromTheFuture() throws Exception {
        NntpEntry a = new NntpEntry();
        a.setAuthor("Ann");
        a.setAuthorId("ann@example.org");
        a.setMessage("Hi");
        a.setMessageId("<1@example.org>");
        a.setSubject("Hi");
        // A timestamp far ahead of now is rejected with the "Timestamp from the future." message.
        a.setTimestamp("2999-01-01 00:00:00");
        NntpArticleList list = new NntpArticleList();
        list.getArticles().add(a);
        try {
            TransformedDataValidator.validateNntpArticles(list);
            fail();
        } catch (ValidationException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Timestamp from the future."));
        }
        // With a past timestamp the list passes, and NntpArticleValidator is then called directly.
        a.setTimestamp("2009-01-01 10:00:00");
        NntpArticleValidator.validateNntpArticles(list);
        // An empty author is rejected, and the message names the author field.
        a.setAuthor("");
        try {
            NntpArticleValidator.validateNntpArticles(list);
            fail();
        } catch (ValidationException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("author"));
        }
    }

    @Test
    public void configChecks() {
        assertTrue(WebForumConfigValidator.validateDateFormat("dd.MM.yyyy HH:mm", "02.03.2026 09:15"));
        // dd and MM need two digits, so "2.3" fails the check.
        assertFalse(WebForumConfigValidator.validateDateFormat("dd.MM.yyyy HH:mm", "2.3.2026 09:15"));
        SSHDistribution ssh = new SSHDistribution();
        ssh.setTargetHost("h");
        // A target host alone is not enough; adding replaceLocalhost makes the distribution valid.
        assertFalse(Validation.isValidSshDistribution(ssh));
        ssh.setReplaceLocalhost("127.0.0.1");
        assertTrue(Validation.isValidSshDistribution(ssh));
        // A null distribution gives false rather than throwing.
        assertFalse(Validation.isValidHttpProxyDistribution(null));
    }

    @Test
    public void threadEntryWithAnEmptyField() {
        Entry e = entry("http://f/thread.php?t=1#post1");
        // A valid entry gives an empty error list, not null.
        assertEquals(0, ThreadEntryValidator.validateEntry(e, config()).size());
        e.setAuthor("");
        List<FieldError> errors = ThreadEntryValidator.validateEntry(e, config());
        assertEquals(1, errors.size());
        // Each error names the field that failed, here "Author".
        assertEquals("Author", errors.get(0).getField());
    }

    @Test
    public void truncateAndConvertUtf8() throws Exception {
        // The limit counts UTF-8 bytes. "bl" takes two and å takes two more, so a limit of 3 would
        // split å and it is dropped.
        assertEquals("bl", StringUtils.truncateUtf8("blåbær", 3));
        assertEquals("blå", StringUtils.truncateUtf8("blåbær", 4));
        // "blåbær" takes 8 bytes in UTF-8 (6 characters, two of them two-byte), so it fits
        // exactly.
        assertEquals("blåbær", StringUtils.truncateUtf8("blåbær", 8));
        assertEquals("blåbær", new String(EncodingConverter.toUtf8ByteArray("blåbær".getBytes("ISO-8859-1"), "ISO-8859-1"), "UTF-8"));
        try {
            // An unknown charset name raises UnsupportedEncodingException.
            EncodingConverter.toUtf8ByteArray(new byte[1], "no-such-charset");
            fail();
        } catch (UnsupportedEncodingException expected) {
        }
    }
}
