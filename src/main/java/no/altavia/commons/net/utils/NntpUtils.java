package no.altavia.commons.net.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * <p>
 * This utility class holds different methods to handle, search through and use
 * of Usenet NNTP type messages, (e.g. headers).
 * </p>
 */
public class NntpUtils {

    /**
     * This method returns the mail address extracted from a "from" or a
     * "sender" header line of a NNTP message. The assumption is that the format
     * follows one of these two standards:<br/>
     * <code>Name &lt;mail@host.domain&gt;</code><br/>
     * <code>mail@host.domain (Name)</code>. If these formats are not present,
     * it is assumed that the input contains only the correct mail address. This
     * is not validated.
     * @param fromOrSenderField A header with "from" or "sender" information.
     * @return The mail address found, trimmed of all possible leading and
     *         trailing whites pace and &lt; &gt;,
     *         <code>(</code> or <code>)</code>. <code>null</code> is returned
     *         in case no <code>@</code> character is found.
     */
    public static String getMailAddress(final String fromOrSenderField) {
        // Returns null also when '@' is the first character, for example "@host".
        if (fromOrSenderField.indexOf("@") < 1) {
            return null;
        }
        final int bracketOpen = fromOrSenderField.indexOf("<");
        final int paraOpen = fromOrSenderField.indexOf("(");
        // The angle-bracket form is checked first. "Name (x) <a@b>" therefore yields "a@b" even
        // though it also holds a '('.
        if (bracketOpen != -1) {
            final int bracketClose = fromOrSenderField.indexOf(">");
            return fromOrSenderField.substring(bracketOpen + 1, bracketClose);
        } else if (paraOpen != -1) {
            return fromOrSenderField.substring(0, paraOpen).trim();
        } else {
            // With neither marker present, the whole value is returned, trimmed.
            return fromOrSenderField.trim();
        }
    }

    /**
     * This method returns the NNTP message ID extracted from a "message-id"
     * hader line. The assumption is that the format is enclosed by
     * &lt; &gt;'s. If not, the message ID is assumed to be the whole input.
     * @param messageId A NNTP "message-id" header line.
     * @return The message ID between the &lt; &gt;'s or the whole message.
     */
    public static String getMessageID(final String messageId) {
        final int bracketOpen = messageId.indexOf("<");
        // A missing '>' takes everything up to the end. "<abc@host" gives "abc@host".
        final int bracketClose = (messageId.indexOf(">") == -1
                ? messageId.length() : messageId.indexOf(">"));
        if (bracketOpen == -1) {
            // Without '<' the input is returned unchanged, not trimmed.
            return messageId;
        } else {
            return messageId.substring(bracketOpen + 1, bracketClose);
        }
    }

    /**
     * This method returns all NNTP message IDs associated with the
     * &quot;References&quot; header line.
     * @param referencesHeader A NNTP &quot;References&quot; header line.
     * @return A list containing all refrenced message IDs found. <code>null</code>
     *         is returned if the input was <code>null</code> or an empty or
     *         blank string.
     */
    public static List<String> getReferencesList(final String referencesHeader) {
        if ((referencesHeader == null) || (referencesHeader.trim().length() == 0)) {
            return null;
        }
        final List<String> ids = new ArrayList<String>();
        // Splitting on '<' leaves each ID followed by its '>'. "<a@x> <b@y>" gives the tokens
        // "a@x> " and "b@y>", and so the IDs "a@x" and "b@y".
        final StringTokenizer t = new StringTokenizer(referencesHeader.trim(), "<");
        while (t.hasMoreTokens()) {
            final String token = t.nextToken();
            final int endBracket = token.indexOf(">");
            final String id = token.substring(0, endBracket);
            ids.add(id);
        }
        return ids;
    }

    /**
     * This method returns a timestamp formated according to the standard used
     * by the <code>Entry.timestamp</code> field.<br/>
     * @param timestamp The time and date
     * @return The time and date a set of standard date formats. The format used
     *         is defined by {@link Entry#timestamp}.
     * @throws ParseException In case the input isn't parsable according to one
     *             of the supported patterns.
     */
    public static String getFormatedTimestamp(final String timestamp)
            throws ParseException {
        // New formatter instances are made on each call, so no formatter is shared between
        // callers. Patterns are tried in this order and use English day and month names, as
        // news headers do.
        final SimpleDateFormat[] formatters = { new SimpleDateFormat(
                "dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH), new SimpleDateFormat(
                "EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH), new SimpleDateFormat(
                "EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH) };
        // The output has no zone. The parsed instant is written in the default time zone, so the
        // input offset (Z) is converted rather than kept.
        final SimpleDateFormat isoFormatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date dateTime;
        // Try all standard formats
        for (SimpleDateFormat sdf : formatters) {
            try {
                // Any failure moves on to the next pattern. Only when all of them fail is a
                // ParseException thrown, with error offset 0.
                dateTime = sdf.parse(timestamp);
                return isoFormatter.format(dateTime);
            } catch (Exception ex) {
                // Don't do anything
            }
        }
        throw new ParseException("Unable to find a pattern for parsing the "
                + "date header \"" + timestamp + "\".", 0);
    }

    /**
     * This method formats a map of NNTP header values into a single string
     * value that can be used as a header in other NNTP operations (e.g. copying
     * over most of the existing headers to the new message).
     * @param headers The header values as a map.
     * @return A header string, containing the all header lines, each terminated
     *         by a \n.
     */
    public static String getNntpHeadersAsString(final Map<String, String> headers) {
        // Lines follow the map's key iteration order. An empty map gives "", and a null value is
        // written as "null".
        String h = "";
        final Set<String> keys = headers.keySet();
        for (String key : keys) {
            final String value = headers.get(key);
            h += key + ": " + value + "\n";
        }
        return h;
    }
}
