package no.altavia.commons.validation;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import no.altavia.domain.xml.config.WebForumConfig;
import no.altavia.domain.xml.raw.Entry;
import no.altavia.domain.xml.raw.LegacyEntry;
import no.altavia.domain.xml.raw.LegacyThread;
import no.altavia.domain.xml.raw.RawThread;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * This validator validates the raw XML-file from the business logic to grant
 * that the transformation also generates a valid EIS file.
 * </p>
 */
public class RawThreadValidator {

    /**
     * Each name is matched as "name=" anywhere in the lowercased value, so entries must stay
     * lowercase. "?s" and "&s" keep their separator so that only a parameter named s matches, not
     * "ids=".
     */
    private static String[] illegalUriVariables = new String[] { "?s", "&s",
            "page", "replies", "pp", "goto", "daysprune", "sort", "order",
            "foolcache", "sid", "start" };

    /**
     * This validator validates a raw thread dataset against the business
     * logic rules and throws a {@link ValidationException} if errors
     * are found during the validation process. The validation rules are:
     * <ul>
     * <li><code>author</code>. Must be not null or an empty string. Used for
     * the "from" tag.</li>
     * <li><code>authorid</code>. Must be not null or an empty string and
     * valid according to the configured author validation pattern. Used
     * to identify the entry, so that the same author uses the same ID for all
     * postings. May not contain illegal request variables.</li>
     * <li><code>message</code>. Must be not null or an empty string. Used for
     * the body.</li>
     * <li><code>root</code>. Must be not null or an empty string. May not be
     * equal to <code>parent</code> and may be identical to <code>uri</code>.
     * May not contain illegal request variables.</li>
     * <li><code>parent</code>. May not be equal to <code>root</code> and may
     * contain a null value or an empty string. May not contain illegal request
     * variables.</li>
     * <li><code>subject</code>. Must be not null or an empty string or the
     * entry will be logically identical to a regular thread.</li>
     * <li><code>timestamp</code>. Must be parsable according to the configured
     * date format and locale and the timestamp is not allowed to be later than
     * one day from the time this validation is carried out.</li>
     * <li><code>uri</code>. Must be not null or an empty string and valid
     * according to the configured URI validation pattern. May not contain
     * illegal request variables.</li>
     * </ul>
     * @param thread The thread to be validated.
     * @param configuration The configuration holding the various configuration
     *            options for the forum in question.
     * @throws ValidationException In case of any of the above rules being
     *             broken.
     */
    public static void validateRawThread(final RawThread thread,
            final WebForumConfig configuration) throws ValidationException {
        final Log logger = LogFactory.getLog(RawThreadValidator.class);
        // Errors are collected across all entries before throwing, so the report covers every
        // failing entry. Entries equal under Entry.equals share one slot.
        final Map<Entry, Map<String, String>> errorEntries = new HashMap<Entry, Map<String, String>>();
        for (Entry e : thread.getEntries()) {
            // One message per field. A later put for the same field replaces the earlier one, so
            // only the last failing check for a field is reported.
            final Map<String, String> errors = new HashMap<String, String>();

            // Check author.
            if ((e.getAuthor() == null) || (e.getAuthor().length() == 0)) {
                errors.put("author", "Is empty.");
            }
            // Check authorid.
            if ((e.getAuthorId() == null) || (e.getAuthorId().length() == 0)) {
                errors.put("authorid", "Is empty.");
            }
            // The illegal-variable check also runs on an empty value; the pattern check runs only
            // when the value is non-empty. A pattern failure replaces an illegal-variable message
            // for the same field.
            if (e.getAuthorId() != null) {
                checkUriVariables("authorid", e.getAuthorId(), errors);
                if (e.getAuthorId().length() > 0) {
                    validateUri(e.getAuthorId(),
                            configuration.getAuthorValidatePattern(),
                            "authorid", errors);
                }
            }
            // Check message.
            if ((e.getMessage() == null) || (e.getMessage().trim().length() == 0)) {
                errors.put("message", "Is empty.");
            }
            // Check root.
            if ((e.getRoot() == null) || (e.getRoot().length() == 0)) {
                errors.put("root", "Is empty.");
            }
            if (e.getRoot() != null) {
                checkUriVariables("root", e.getRoot(), errors);
                if (e.getRoot().length() > 0) {
                    // Root uses the root pattern and authorid the author pattern; parent and uri
                    // both use the URI pattern.
                    validateUri(e.getRoot(), configuration.getRootValidatePattern(), "root",
                            errors);
                }
            }
            // Check parent.
            if ((e.getParent() != null) && e.getParent().equals(e.getRoot())) {
                errors.put("parent", "Parent should NOT be equal to root as root "
                        + "points to a discussion and parent has to point "
                        + "to a POST or be empty.");
            }
            // A null parent skips every check, and an empty parent only gets the variable check.
            // Parent may therefore be absent.
            if (e.getParent() != null) {
                checkUriVariables("parent", e.getParent(), errors);
                if (e.getParent().length() > 0) {
                    validateUri(e.getParent(), configuration.getUriValidatePattern(), "parent",
                            errors);
                }
            }
            // Check subject.
            if ((e.getSubject() == null) || (e.getSubject().trim().length() == 0)) {
                errors.put("subject", "Is empty.");
            }
            // Only exactly "re:" or "re: " match, ignoring case. "RE:" is caught; "Re: x" or extra
            // spaces are not.
            if ((e.getSubject() != null)
                    && (e.getSubject().equalsIgnoreCase("re:") || e.getSubject().equalsIgnoreCase("re: "))) {
                errors.put("subject", "Subject only contains reply prefix.");
            }

            // Check timestamp.
            try {
                // Pattern and locale language come from the configuration. There is no separate
                // empty check, so a null or blank timestamp is reported as not parsable.
                final SimpleDateFormat sdf = new SimpleDateFormat(
                        configuration.getDateFormat(),
                        new Locale(configuration.getDateLocale()));
                final Date timestamp = sdf.parse(e.getTimestamp());
                // Make sure to only allow for valid NNTP timestamps
                final Calendar c = Calendar.getInstance();
                // The limit is now plus 24 hours. after() is strict, so a timestamp exactly at the
                // limit is accepted.
                c.add(Calendar.HOUR_OF_DAY, 24);
                final Date dayAhead = c.getTime();
                if (timestamp.after(dayAhead)) {
                    errors.put("timestamp", "Timestamp from the future.");
                }
            } catch (Exception ex) {
                errors.put("timestamp", "Not parsable. " + ex.getMessage());
            }

            // Check uri.
            if ((e.getUri() == null) || (e.getUri().length() == 0)) {
                errors.put("uri", "Is empty.");
            }
            if (e.getUri() != null) {
                checkUriVariables("uri", e.getUri(), errors);
                if (e.getUri().length() > 0) {
                    validateUri(e.getUri(), configuration.getUriValidatePattern(), "uri",
                            errors);
                }
            }

            // Store errors for the report.
            if (errors.size() > 0) {
                errorEntries.put(e, errors);
            }

            // Prepare debug output of all values.
            final String log = "[Subject=" + e.getSubject() + "]"
                    + "[Author=" + e.getAuthor() + "]" + "[AuthorId="
                    + e.getAuthorId() + "]" + "[URI=" + e.getUri() + "]"
                    + "[Parent=" + e.getParent() + "]" + "[Root=" + e.getRoot()
                    + "]" + "[Timestamp=" + e.getTimestamp() + "]";
            try {
                logger.debug(new String(log.getBytes("UTF8"), "UTF8"));
            } catch (UnsupportedEncodingException e1) {
                logger.debug(e1);
            }
        }

        // Create a good error report:
        if (errorEntries.size() > 0) {
            String message = "There are errors in the thread. Please correct the transformation. The entries with errors are listed below:\n\n";
            // HashMap order, so entries are not listed in thread order.
            for (Entry e : errorEntries.keySet()) {
                final Map<String, String> errors = errorEntries.get(e);
                message += "-------------------------------------------\n";
                message += "Entry values:\n";
                message += " * Author: " + e.getAuthor() + "\n";
                message += " * Author ID: " + e.getAuthorId() + "\n";
                message += " * URI: " + e.getUri() + "\n";
                message += " * Root: " + e.getRoot() + "\n";
                message += " * Parent: " + e.getParent() + "\n";
                message += " * Subject: " + e.getSubject() + "\n";
                message += " * Timestamp: " + e.getTimestamp() + "\n";
                message += " * Message: " + e.getMessage() + "\n\n";
                message += "The errors reported are:\n\n";
                for (String field : errors.keySet()) {
                    final String reason = errors.get(field);
                    message += " * " + field + ": " + reason + "\n";
                }
                message += "\n\n";
            }
            // The exception also carries the entry count and the failing count. For example, 10
            // entries with 3 failing gives (message, 10, 3).
            throw new ValidationException(message, thread.getEntries().size(),
                    errorEntries.size());
        }
    }

    /**
     * The pattern is put into the message so the configuration used can be seen. The message
     * replaces any earlier one for the same field.
     */
    private static void validateUri(String uri, String pattern,
            String variableName, Map<String, String> errors) {
        if (!UriValidator.validateUri(uri, pattern)) {
            String error = "Not valid according to " + pattern;
            errors.put(variableName, error);
        }
    }

    /**
     * The value is trimmed and lowercased before matching. Every name found is listed:
     * "x?s=1&page=2" gives "Illegal variables found; ?s=, page=" once the trailing ", " is cut.
     */
    private static void checkUriVariables(String variableName, String uri,
            Map<String, String> errors) {
        uri = uri.trim();
        String errorString = "";
        for (String var : illegalUriVariables) {
            // Appending '=' means "page" only matches a parameter "page=", not a path segment such
            // as "/page/2".
            if (!var.endsWith("=")) {
                var = var + "=";
            }
            if (uri.toLowerCase().indexOf(var) >= 0) {
                errorString += var + ", ";
            }
        }
        if (errorString.length() > 0) {
            errors.put(variableName, "Illegal variables found; "
                    + errorString.substring(0, errorString.length() - 2));
        }
    }

    /**
     * This validator validates a raw thread dataset against a couple of basic
     * validatin rules and throws a {@link ValidationException} if errors are
     * found during the validation process. The validation rules are:
     * <ul>
     * <li><code>content</code>. Must be not null or an empty string. Used for
     * the body.</li>
     * <li><code>from</code>. Must be not null or an empty string. Used for the
     * "from" field.</li>
     * <li><code>fromuid</code>. Must be not null or an empty string. Used
     * to identify the entry, so that the same author uses the same ID for all
     * postings.</li>
     * <li><code>parentid</code>. May not contain a null value or an empty
     * string.</li>
     * <li><code>rootid</code>. Must be not null or an empty string.</li>
     * <li><code>title</code>. Must be not null or an empty string or the entry
     * will be logically identical to a regular thread.</li>
     * <li><code>date</code>. Must be not null or an empty string, must be
     * parsable according to {@link SimpleDateFormat} according to the
     * configuration settings.</li>
     * <li><code>uid</code>. Must be not null or an empty string.</li>
     * </ul>
     * @param thread The thread to be validated.
     * @param configuration The configuration holding the various configuration
     *            options for the forum in question.
     * @throws ValidationException In case of any of the above rules being
     *             broken.
     */
    public static void validateLegacyThread(final LegacyThread thread,
            final WebForumConfig configuration) throws ValidationException {
        // Unlike the raw thread check, parentid must be non-empty here, and the date has no future
        // limit.
        final Map<LegacyEntry, Map<String, String>> errorEntries = new HashMap<LegacyEntry, Map<String, String>>();
        for (LegacyEntry e : thread.getEntries()) {
            final Map<String, String> errors = new HashMap<String, String>();

            // Check content.
            if ((e.getContent() == null) || (e.getContent().trim().length() == 0)) {
                errors.put("content", "Is empty.");
            }
            // Check from.
            if ((e.getFrom() == null) || (e.getFrom().length() == 0)) {
                errors.put("from", "Is empty.");
            }
            // Check fromuid.
            if ((e.getFromuid() == null) || (e.getFromuid().length() == 0)) {
                errors.put("fromuid", "Is empty.");
            }
            // Check parentId.
            if ((e.getParentid() == null) || (e.getParentid().length() == 0)) {
                errors.put("parentid", "Is empty.");
            }
            // Check rootId.
            if ((e.getRootid() == null) || (e.getRootid().length() == 0)) {
                errors.put("rootid", "Is empty.");
            }
            // Check title.
            if ((e.getTitle() == null) || (e.getTitle().trim().length() == 0)) {
                errors.put("title", "Is empty.");
            }
            if ((e.getTitle() != null)
                    && (e.getTitle().equalsIgnoreCase("re:") || e.getTitle().equalsIgnoreCase("re: "))) {
                errors.put("title", "Title only contains reply prefix.");
            }
            // Check uid.
            if ((e.getUid() == null) || (e.getUid().length() == 0)) {
                errors.put("uid", "Is empty.");
            }

            // Check date.
            try {
                // Only the date pattern comes from the configuration; the locale is the default
                // one, and only whether parsing succeeds is checked.
                final SimpleDateFormat sdf = new SimpleDateFormat(
                        configuration.getDateFormat());
                sdf.parse(e.getDate());
            } catch (Exception ex) {
                errors.put("date", "Not parsable. " + ex.getMessage());
            }

            // Store errors for the report.
            if (errors.size() > 0) {
                errorEntries.put(e, errors);
            }
        }

        // Create a good error report:
        if (errorEntries.size() > 0) {
            String message = "There are errors in the legacy thread. Please correct the transformation. The entries with errors are listed below:\n\n";
            // HashMap order, so entries are not listed in thread order.
            for (LegacyEntry e : errorEntries.keySet()) {
                final Map<String, String> errors = errorEntries.get(e);
                message += "-------------------------------------------\n";
                message += "Entry values:\n";
                message += " * From: " + e.getFrom() + "\n";
                message += " * From UID: " + e.getFromuid() + "\n";
                message += " * UID: " + e.getUid() + "\n";
                message += " * Root: " + e.getRootid() + "\n";
                message += " * Parent: " + e.getParentid() + "\n";
                message += " * Title: " + e.getTitle() + "\n";
                message += " * Date: " + e.getDate() + "\n";
                message += " * Content: " + e.getContent() + "\n\n";
                message += "The errors reported are:\n\n";
                for (String field : errors.keySet()) {
                    final String reason = errors.get(field);
                    message += " * " + field + ": " + reason + "\n";
                }
                message += "\n\n";
            }
            throw new ValidationException(message, thread.getEntries().size(),
                    errorEntries.size());
        }
    }
}
