package no.altavia.commons.validation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import no.altavia.domain.xml.config.WebForumConfig;
import no.altavia.domain.xml.raw.Entry;

/**
 * Class which validates a ThreadEntry against configurable constraints.
 * 
 * The possible constraints are: <br>
 * <ul>
 * <li>Illegal variables in URI. See the statical String array
 * {@link ThreadEntryValidator#illegalUriVariables}.
 * <li>Parent == Root
 * </ul>
 */
public class ThreadEntryValidator {

	/**
	 * Each entry gets "=" appended before matching, so "page" only matches "page=" and "?s" only
	 * matches "?s=". Matching is a case-insensitive substring search.
	 */
	private static String[] illegalUriVariables = new String[] { "?s", "&s",
		"page", "replies", "pp", "goto", "daysprune", "sort", "order",
		"foolcache", "sid", "start" };

	/**
	 * Validates a ThreadEntry object against a set of constraints.
	 * 
	 * @param entry
	 *            the ThreadEntry to validate.
	 * @param configuration
	 *            the Webforumconfig which parsers for validating against
	 *            eachpattern.
	 * @return a List of {@link FieldError} objects, representing each
	 *         constraint that failed. 
	 *         If the List is empty the ThreadEntry has passed.
	 */
	public static List<FieldError> validateEntry(Entry entry, WebForumConfig configuration) {
		// Every check runs and adds to this list instead of stopping at the first failure, so one
		// call reports all problems at once.
		List<FieldError> errors = new ArrayList<FieldError>();
			
		//Author Checks
		if(entry.getAuthor() == null || entry.getAuthor().length() == 0){
			errors.add(new FieldError("Author", "Is empty."));
		}
		
		//AuthorID checks
		if(entry.getAuthorId() == null || entry.getAuthorId().length() == 0){
			errors.add(new FieldError("AuthorID", "Is empty."));
		}
		// A null AuthorID skips the URI checks. An empty one still passes through
		// checkUriVariables, which reports nothing for "", and it skips the pattern match, so only
		// "Is empty." is reported.
		if(entry.getAuthorId() != null){
			checkUriVariables("AuthorID", entry.getAuthorId(), errors);
			if(entry.getAuthorId().length() > 0)
				validateUri(entry.getAuthorId(), configuration.getAuthorValidatePattern(), "AuthorID", errors);
		}
		
		//Message Checks
		if(entry.getMessage() == null || entry.getMessage().length() == 0){
			errors.add(new FieldError("Message", "Is empty."));
		}
		
		//Root checks
		if(entry.getRoot() == null || entry.getRoot().length() == 0){
			errors.add(new FieldError("Root", "Is empty."));
		}
		if(entry.getRoot() != null){
			checkUriVariables("Root", entry.getRoot(), errors);
			if(entry.getRoot().length() > 0)
				validateUri(entry.getRoot(), configuration.getRootValidatePattern(), "Root", errors);
		}
		
		/*
		 * Parent must not be equal to root, but can be null or empty
		 */
		if(entry.getParent() != null && entry.getParent().equals(entry.getRoot())){
			errors.add(new FieldError("Parent", "Parent should NOT be equal to root as root points to a discussion and parent has to point to a POST or be empty."));
		}
		// Parent is matched against the general URI pattern, the same one used for URI, not the
		// root pattern.
		if(entry.getParent() != null){
			checkUriVariables("Parent", entry.getParent(), errors);
			if(entry.getParent().length() > 0)
				validateUri(entry.getParent(), configuration.getUriValidatePattern(), "Parent", errors);
		}
		
		//Subject checks
		if(entry.getSubject() == null || entry.getSubject().length() == 0){
			errors.add(new FieldError("Subject", "Is empty."));
		}
		// Only "re:" and "re: " are rejected, ignoring case. Other padding, such as two trailing
		// spaces, is not trimmed and passes.
		if(entry.getSubject() != null && (entry.getSubject().equalsIgnoreCase("re:") || entry.getSubject().equalsIgnoreCase("re: "))){
			errors.add(new FieldError("Subject", "Subject only contains reply prefix."));
		}
			
		/*
		 * Timestamp must be parsable and not more than 24 hours in the future.
		 */
		try{
			// Any exception from building the formatter or parsing ends up as "Not parsable.".
			// That includes a null timestamp, a bad format pattern or a null locale string.
			SimpleDateFormat sdf = new SimpleDateFormat(configuration.getDateFormat(), new Locale(configuration.getDateLocale()));
			Date timestamp = sdf.parse(entry.getTimestamp());
			Calendar c = Calendar.getInstance();
			// The limit is the current time plus 24 hours. A timestamp 23 hours ahead passes and
			// one 25 hours ahead fails.
			c.add(Calendar.HOUR_OF_DAY, 24);
			Date dayAhead = c.getTime();
			
			if(timestamp.after(dayAhead)){
				errors.add(new FieldError("Timestamp", "Timestamp from the future."));
			}
		}catch(Exception ex){
			errors.add(new FieldError("Timestamp", "Not parsable. " + ex.getMessage()));
		}
		
		
		//URI checks
		if(entry.getUri() == null || entry.getUri().length() == 0){
			errors.add(new FieldError("URI", "Is empty."));
		}
		if(entry.getUri() != null){
			checkUriVariables("URI", entry.getUri(), errors);
			if(entry.getUri().length() > 0)
				validateUri(entry.getUri(), configuration.getUriValidatePattern(), "URI", errors);
		}
		
		return errors;
	}
	
	/**
	 * Validates the given uri against the given pattern.
	 * @param uri the uri to validate.
	 * @param pattern the pattern used for validation.
	 * @param variableName the variable name of the uri that was passed in.
	 * @param errors the errors.
	 */
	private static void validateUri(String uri, String pattern, String variableName, List<FieldError> errors){
		if(!UriValidator.validateUri(uri, pattern)){
			String error = "Not valid according to "  + pattern;
			errors.add(new FieldError(variableName, error));
		}
	}
	
	/**
	 * Checks if the given uri contains any of the known illegal variables
	 * or ends with an illegal character.
	 * @param variableName the variable name of the uri that was passed in.
	 * @param uri the uri to check
	 * @param errors the errors.
	 */
	private static void checkUriVariables(String variableName, String uri, List<FieldError> errors){
		// Trimming first keeps trailing whitespace from hiding an illegal last character such as
		// "/".
		uri = uri.trim();
		String errorString = "";
		// The two checks exclude each other. A URI ending in an illegal character reports only
		// that error, and any illegal variables in it go unreported.
		if(!uri.endsWith("#") && 
		   !uri.endsWith("=") && 
		   !uri.endsWith("?") &&
		   !uri.endsWith("&") &&
		   !uri.endsWith("/")){
			for(String var : illegalUriVariables){
				if(!var.endsWith("="))
					var = var + "=";
				// Example: "showthread.php?t=5&page=2&sort=asc" gives "Illegal variables found;
				// page=, sort=".
				if(uri.toLowerCase().indexOf(var) >= 0)
					errorString += var + ", ";
			}
			// The substring drops the trailing ", " left after the last name.
			if(errorString.length() > 0)
				errors.add(new FieldError(variableName, "Illegal variables found; " + errorString.substring(0, errorString.length()- 2)  ));
		} else{
			errors.add(new FieldError(variableName, "Ends with illegal end-character (#, =, ?, & or /)."));
		}
	}
	
	
	
}
