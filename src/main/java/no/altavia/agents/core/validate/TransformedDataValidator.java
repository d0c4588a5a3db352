/*
 * Checks transformed web-forum threads, legacy threads and newsgroup article lists before they are
 * accepted. Each public method walks every entry and collects per-field error texts in a map keyed
 * by field name. It keeps the entries that have any error in a second map keyed by entry. Only
 * after all entries are checked does it throw one ValidationException listing every failing
 * entry's values and errors; otherwise it returns normally. Raw-thread author IDs, roots, parents
 * and URIs also pass through checkUriVariables, which reads the shared illegalUriVariables list.
 */
package no.altavia.agents.core.validate;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import no.altavia.agents.core.utils.TimestampUtils;
import no.altavia.commons.validation.ValidationException;
import no.altavia.domain.xml.config.WebForumConfig;
import no.altavia.domain.xml.raw.Entry;
import no.altavia.domain.xml.raw.LegacyEntry;
import no.altavia.domain.xml.raw.LegacyThread;
import no.altavia.domain.xml.raw.RawThread;
import no.altavia.nntp.beans.NntpArticleList;
import no.altavia.nntp.beans.NntpEntry;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class validates the transformed data.
 * 
 */
public class TransformedDataValidator {

	/**
	 * Query-parameter names rejected by checkUriVariables, which appends "=" to any name lacking
	 * it before matching, so "page" is searched as "page=" and "?s" as "?s=".
	 */
	private static String[] illegalUriVariables = {
		"?s",
		"&s",
		"page",
		"replies",
		"pp",
		"goto",
		"daysprune",
		"sort",
		"order",
		"foolcache",
		"sid",
		"start"
	};

	/**
	 * Validates that all required fields are not null or empty.
	 * 
	 * @param thread
	 * @throws ValidationException
	 */
	public static void validateRawThread(RawThread thread, WebForumConfig configuration) throws ValidationException {

		Log logger = LogFactory.getLog(TransformedDataValidator.class);
		
		// A HashMap, so the order of entries in the error report need not follow the order of the
		// thread's entries.
		Map<Entry, Map<String, String>> errorEntries = new HashMap<Entry, Map<String,String>>();

		for (Entry e : thread.getEntries()) {

			Map<String, String> errors = new HashMap<String, String>();

			if (e.getAuthor() == null || e.getAuthor().length() == 0) {
				errors.put("author", "Is empty.");
			}

			// The empty check and the URI check below both write under "authorid", so a URI error
			// replaces "Is empty." when both apply; an empty string passes the URI check
			// untouched, keeping "Is empty.".
			if (e.getAuthorId() == null || e.getAuthorId().length() == 0) {
				errors.put("authorid", "Is empty.");
			}

			if (e.getAuthorId() != null) {
				checkUriVariables("authorid", e.getAuthorId(), errors);
			}

			if (e.getMessage() == null || e.getMessage().length() == 0) {
				errors.put("message", "Is empty.");
			}

			if (e.getRoot() == null || e.getRoot().length() == 0) {
				errors.put("root", "Is empty.");
			}

			if (e.getRoot() != null) {
				checkUriVariables("root", e.getRoot(), errors);
			}

			if (e.getParent() != null) {
				// Flagged here, but checkUriVariables below writes the same "parent" key, so a URI
				// problem in the parent replaces this message.
				if (e.getParent().equals(e.getRoot())) {
					errors.put("parent", "Parent should NOT be equal to root as root points to a discussion and parent has to point to a POST or be empty.");
				}
			}
			
			if (e.getParent() != null) {
				checkUriVariables("parent", e.getParent(), errors);
			}

			if (e.getSubject() == null || e.getSubject().length() == 0) {
				errors.put("subject", "Is empty.");
			}

			// Only a subject that is exactly "re:" or "re: " (any case) is rejected; "Re: Hello"
			// or "Re:" followed by two spaces passes.
			if (e.getSubject() != null && (e.getSubject().equalsIgnoreCase("re:") || e.getSubject().equalsIgnoreCase("re: "))) {
				errors.put("subject", "Subject only contains reply prefix.");
			}

			// The format pattern comes from the forum configuration and the parser stays lenient;
			// a null timestamp or a parse failure lands in the catch below.
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(configuration.getDateFormat(), Locale.ENGLISH);
				Date timestamp = sdf.parse(e.getTimestamp());

                Calendar c = Calendar.getInstance();
                // The cutoff is the current time plus 24 hours, and a timestamp equal to the
                // cutoff is not "after" it, so it is accepted.
                c.add(Calendar.HOUR_OF_DAY, 24);
                Date dayAhead = c.getTime();
                if (timestamp.after(dayAhead)) {
                	errors.put("timestamp", "Timestamp from the future.");
                }
			}
			catch (Exception ex) {
				errors.put("timestamp", "Not parsable. " + ex.getMessage());
			}

			if (e.getUri() == null || e.getUri().length() == 0) {
				errors.put("uri", "Is empty.");
			}

			if (e.getUri() != null) {
				checkUriVariables("uri", e.getUri(), errors);
			}

			if (errors.size() > 0) {
				errorEntries.put(e, errors);
			}

			// Built and logged for every entry, whether or not it has errors.
			String log = new StringBuilder().append("[Subject=").append(e.getSubject()).append("]").append("[Author=").append(e.getAuthor()).append("]").append("[AuthorId=").append(e.getAuthorId()).append("]").append("[URI=").append(e.getUri()).append("]").append("[Parent=").append(e.getParent()).append("]").append("[Root=").append(e.getRoot()).append("]").append("[Timestamp=").append(e.getTimestamp()).append("]").toString();
			try {
				// The line is turned into UTF-8 bytes and back before logging; the checked
				// UnsupportedEncodingException this requires is only logged, so validation
				// continues.
				logger.debug(new String(log.getBytes("UTF8"), "UTF8"));
			}
			catch (UnsupportedEncodingException encodingException) {
				logger.debug(encodingException);
			}
		}

		// Throwing only here means one exception reports all failing entries instead of stopping
		// at the first.
		if (errorEntries.size() > 0) {

			String message = "There are errors in the thread. Please correct the transformation. The entries with errors are listed below:\n\n";

			for (Entry e : errorEntries.keySet()) {

				Map<String, String> errors = errorEntries.get(e);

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
					String reason = errors.get(field);
					message += " * " + field + ": " + reason + "\n";
				}

				message += "\n\n";
			}

			throw new ValidationException(message);
		}
	}

	/**
	 * @param uri
	 * @param errors
	 */
	private static void checkUriVariables(String variableName, String uri, Map<String, String> errors) {
		// Trimming first lets a trailing space not hide an illegal end character.
		uri = uri.trim();

		// Returns early, so a value such as "a?page=" reports only the end character and not the
		// "page=" variable.
		if (uri.endsWith("#") || uri.endsWith("=") || uri.endsWith("?") || uri.endsWith("&") || uri.endsWith("/")) {
			errors.put(variableName, "Ends with illegal end-character (#, =, ?, & or /).");
			return;
		}

		String errorString = "";

		for (String variable : illegalUriVariables) {
			if (!variable.endsWith("=")) {
				variable += "=";
			}

			// Lowercased substring match anywhere in the value, so "start=" also matches inside
			// "restart=".
			if (uri.toLowerCase().indexOf(variable) >= 0) {
				errorString += variable + ", ";
			}
		}

		if (errorString.length() > 0) {
			// Drops the trailing ", "; names appear in array order, so "x?sid=1&sort=2" gives
			// "Illegal variables found; sort=, sid=".
			errors.put(variableName, "Illegal variables found; " + errorString.substring(0, errorString.length() - 2));
		}
	}
	
	/**
	 * Validates that all required fields are not null or empty.
	 * 
	 * @param thread
	 * @throws ValidationException
	 */
	public static void validateLegacyThread(LegacyThread thread, WebForumConfig configuration) throws ValidationException {

		// Unlike the raw thread, legacy entries get no URI checks and no future-date check, and
		// parentid is required rather than optional.
		Map<LegacyEntry, Map<String, String>> errorEntries = new HashMap<LegacyEntry, Map<String,String>>();

		for (LegacyEntry e : thread.getEntries()) {

			Map<String, String> errors = new HashMap<String, String>();

			if (e.getContent() == null || e.getContent().length() == 0) {
				errors.put("content", "Is empty.");
			}

			if (e.getFrom() == null || e.getFrom().length() == 0) {
				errors.put("from", "Is empty.");
			}

			if (e.getFromuid() == null || e.getFromuid().length() == 0) {
				errors.put("fromuid", "Is empty.");
			}

			if (e.getParentid() == null || e.getParentid().length() == 0) {
				errors.put("parentid", "Is empty.");
			}

			if (e.getRootid() == null || e.getRootid().length() == 0) {
				errors.put("rootid", "Is empty.");
			}

			if (e.getTitle() == null || e.getTitle().length() == 0) {
				errors.put("title", "Is empty.");
			}

			if (e.getTitle() != null && (e.getTitle().equalsIgnoreCase("re:") || e.getTitle().equalsIgnoreCase("re: "))) {
				errors.put("title", "Title only contains reply prefix.");
			}

			if (e.getUid() == null || e.getUid().length() == 0) {
				errors.put("uid", "Is empty.");
			}

			try {
				SimpleDateFormat sdf = new SimpleDateFormat(configuration.getDateFormat(), Locale.ENGLISH);
				// The parsed date is discarded; only parseability with the configured pattern is
				// checked.
				sdf.parse(e.getDate());
			}
			catch (Exception ex) {
				errors.put("date", "Not parsable. " + ex.getMessage());
			}

			if (errors.size() > 0) {
				errorEntries.put(e, errors);
			}
		}

		if (errorEntries.size() > 0) {

			String message = "There are errors in the legacy thread. Please correct the transformation. The entries with errors are listed below:\n\n";

			for (LegacyEntry e : errorEntries.keySet()) {

				Map<String, String> errors = errorEntries.get(e);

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
					String reason = errors.get(field);
					message += " * " + field + ": " + reason + "\n";
				}

				message += "\n\n";
			}

			throw new ValidationException(message);
		}
	}

	/**
	 * Validates that all required fields are not null or empty.
	 * 
	 * @param articles
	 * @throws ValidationException
	 */
	public static void validateNntpArticles(NntpArticleList articles) throws ValidationException {

		// NNTP timestamps are parsed with TimestampUtils.UNIVERSAL_FORMAT rather than a per-forum
		// configured pattern.
		Map<NntpEntry, Map<String, String>> errorEntries = new HashMap<NntpEntry, Map<String,String>>();

		for (NntpEntry e : articles.getArticles()) {

			Map<String, String> errors = new HashMap<String, String>();

			// isNullOrEmpty trims, so whitespace-only values fail here, whereas the raw-thread
			// checks accept them.
			if (isNullOrEmpty(e.getAuthor())) {
				errors.put("author", "Is null or empty.");
			}

			if (isNullOrEmpty(e.getAuthorId())) {
				errors.put("authorid", "Is null or empty.");
			}

			if (isNullOrEmpty(e.getMessage())) {
				errors.put("message", "Is null or empty.");
			}

			if (isNullOrEmpty(e.getMessageId())) {
				errors.put("messageid", "Is null or empty.");
			}

			if (isNullOrEmpty(e.getSubject())) {
				errors.put("subject", "Is null or empty.");
			}

			// Any value failing here also fails the parse below, whose "Not parsable." message
			// then replaces this one under the same key.
			if (isNullOrEmpty(e.getTimestamp())) {
				errors.put("timestamp", "Is null or empty.");
			}

			try {
				SimpleDateFormat sdf = new SimpleDateFormat(TimestampUtils.UNIVERSAL_FORMAT, Locale.ENGLISH);
				// Non-lenient parsing rejects out-of-range fields such as a thirteenth month
				// instead of rolling them into the next year.
				sdf.setLenient(false);
				Date timestamp = sdf.parse(e.getTimestamp());

                Calendar c = Calendar.getInstance();
                c.add(Calendar.HOUR_OF_DAY, 24);
                Date dayAhead = c.getTime();
                if (timestamp.after(dayAhead)) {
                	errors.put("timestamp", "Timestamp from the future.");
                }
			}
			catch (Exception ex) {
				errors.put("timestamp", "Not parsable. " + ex.getMessage());
			}

			if (errors.size() > 0) {
				errorEntries.put(e, errors);
			}
		}

		if (errorEntries.size() > 0) {

			String message = "There are errors in the articles. The entries with errors are listed below:\n\n";

			for (NntpEntry e : errorEntries.keySet()) {

				Map<String, String> errors = errorEntries.get(e);

				message += "-------------------------------------------\n";
				message += "Entry values:\n";
				message += " * Author: " + e.getAuthor() + "\n";
				message += " * Author ID: " + e.getAuthorId() + "\n";
				message += " * Message ID: " + e.getMessageId() + "\n";
				// Every parent ID of the article is listed, one per line, after its count.
				message += " * Parents: " + e.getParentIds().size() + "\n";
				for (String parent : e.getParentIds()) {
					message += "\tParent: " + parent + "\n";
				}
				message += " * Subject: " + e.getSubject() + "\n";
				message += " * Timestamp: " + e.getTimestamp() + "\n";
				message += " * Message: " + e.getMessage() + "\n\n";
				message += "The errors reported are:\n\n";

				for (String field : errors.keySet()) {
					String reason = errors.get(field);
					message += " * " + field + ": " + reason + "\n";
				}

				message += "\n\n";
			}

			throw new ValidationException(message);
		}
	}

	/**
	 * Treats null, "" and whitespace-only strings alike as missing.
	 */
	private static boolean isNullOrEmpty(String string) {
		if (string == null || string.trim().length() == 0) {
			return true;
		}

		return false;
	}
}
