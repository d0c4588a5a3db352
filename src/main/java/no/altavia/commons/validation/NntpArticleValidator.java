package no.altavia.commons.validation;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import no.altavia.nntp.beans.NntpArticleList;
import no.altavia.nntp.beans.NntpEntry;

/**
 * <p>
 * This validator validates a {@link NntpArticleList} against logical rules from
 * the business logic.
 * </p>
 */
public class NntpArticleValidator {

    /**
     * This validator validates a list of NNTP articles against the business
     * logic rules and throws a {@link ValidationException} if errors
     * are found during the validation process. The validation rules are:
     * <ul>
     * <li><code>author</code>. Must be not null or an empty string. Used for
     * the "FROM" header.</li>
     * <li><code>authorId</code>. Must be not null or an empty string. Used
     * for the "SENDER" header.</li>
     * <li><code>message</code>. Must be not null or an empty string. Used for
     * the body.</li>
     * <li><code>messageId</code>. Must be not null or an empty string. Used to
     * identify the entry in threads etc.</li>
     * <li><code>subject</code>. Must be not null or an empty string or the
     * entry will be logically identical to a regular thread. Used for
     * the"SUBJECT" header.</li>
     * <li><code>timestamp</code>. Must be not null or an empty string, must be
     * parsable according to the pattern <code>yyyy-MM-dd HH:mm:ss</code>
     * and the timestamp is not allowed to be later than one day from the time
     * this validation is carried out (NNTP date headers only supports this sort
     * of movement into the future).</li>
     * </ul>
     * @param articles The articles to be validated.
     * @throws ValidationException In case of any of the above rules being
     *             broken.
     */
    public static void validateNntpArticles(final NntpArticleList articles)
            throws ValidationException {
        // Errors are gathered for every article before throwing, so one exception reports all bad
        // entries. Entries that are equal under NntpEntry.equals share one slot.
        final Map<NntpEntry, Map<String, String>> errorEntries = new HashMap<NntpEntry, Map<String, String>>();
        for (NntpEntry e : articles.getArticles()) {
            // There is one message per field. A later put for the same field replaces the earlier
            // one, so a null or blank timestamp ends up reported by the parse check below.
            final Map<String, String> errors = new HashMap<String, String>();

            // Check author.
            if (isNullOrEmpty(e.getAuthor())) {
                errors.put("author", "Is null or empty.");
            }
            // Check authorId.
            if (isNullOrEmpty(e.getAuthorId())) {
                errors.put("authorid", "Is null or empty.");
            }
            // Check message.
            if (isNullOrEmpty(e.getMessage())) {
                errors.put("message", "Is null or empty.");
            }
            // Check messageId.
            if (isNullOrEmpty(e.getMessageId())) {
                errors.put("messageid", "Is null or empty.");
            }
            // Check subject.
            if (isNullOrEmpty(e.getSubject())) {
                errors.put("subject", "Is null or empty.");
            }
            // Check timestamp.
            if (isNullOrEmpty(e.getTimestamp())) {
                errors.put("timestamp", "Is null or empty.");
            }
            try {
                // The pattern and English locale are fixed, and parsing uses the default time
                // zone.
                final SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                sdf.setLenient(false);
                final Date timestamp = sdf.parse(e.getTimestamp());
                // Make sure to only allow for valid NNTP timestamps
                final Calendar c = Calendar.getInstance();
                // The limit is now plus 24 hours. after() is strict, so a timestamp exactly at the
                // limit passes.
                c.add(Calendar.HOUR_OF_DAY, 24);
                final Date dayAhead = c.getTime();
                if (timestamp.after(dayAhead)) {
                    errors.put("timestamp", "Timestamp from the future.");
                }
            } catch (Exception ex) {
                errors.put("timestamp", "Not parsable. " + ex.getMessage());
            }

            // Store errors for the reportError.
            if (errors.size() > 0) {
                errorEntries.put(e, errors);
            }
        }

        // Create a good error report:
        if (errorEntries.size() > 0) {
            String message = "There are errors in the articles. The entries with errors are listed below:\n\n";
            // HashMap order, so entries are not listed in article order.
            for (NntpEntry e : errorEntries.keySet()) {
                final Map<String, String> errors = errorEntries.get(e);
                message += "-------------------------------------------\n";
                message += "Entry values:\n";
                message += " * Author: " + e.getAuthor() + "\n";
                message += " * Author ID: " + e.getAuthorId() + "\n";
                message += " * Message ID: " + e.getMessageId() + "\n";
                message += " * Parents: " + e.getParentIds().size() + "\n";
                for (String parent : e.getParentIds()) {
                    message += "\tParent: " + parent + "\n";
                }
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
            throw new ValidationException(message);
        }
    }

    /**
     * Whitespace-only strings count as empty.
     */
    private static boolean isNullOrEmpty(String string) {
        if ((string == null) || (string.trim().length() == 0)) {
            return true;
        }
        return false;
    }
}
