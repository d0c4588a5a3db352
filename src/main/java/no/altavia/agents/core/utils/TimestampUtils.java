package no.altavia.agents.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import no.fenbetia.util.DateUtil;

/**
 * Provides utility methods for handling timestamps.
 *
 *
 */
public class TimestampUtils {
	
	public static final String UNIVERSAL_FORMAT = "yyyy-MM-dd HH:mm:ss";
	
	/**
	 * Locale of the languages (months, etc.) used in the universal 
	 * format.
	 */
	public static final Locale CONVERT_TO_LOCALE = Locale.ENGLISH;

	/**
	 * Parses with the given pattern and locale, then formats in the universal pattern with English
	 * names. For example, "03/14/2009" with "MM/dd/yyyy" gives "2009-03-14 00:00:00".
	 */
	public static String toUniversalFormat(
			String original, 
			String originalFormat, 
			String locale) 
			throws IllegalArgumentException {
		
		SimpleDateFormat dateFormatter = new SimpleDateFormat(originalFormat, new Locale(locale));
		SimpleDateFormat universalDateFormatter = 
			new SimpleDateFormat(TimestampUtils.UNIVERSAL_FORMAT, CONVERT_TO_LOCALE);		
		
		try {

			// Only a leading match is needed, so trailing text after the date is ignored.
			Date parsedDate = dateFormatter.parse(original);
			return universalDateFormatter.format(parsedDate);
			
		} catch (ParseException pe) {
			String message = 
				"Parsing of date " + original + " failed. Unable to " +
				"convert to universal format. Message from parser: " +
				pe.getMessage(); 
			throw new IllegalArgumentException(message, pe);
		}
	}
	
	/**
	 * Given a timestamp in the universal timestamp format this method
	 * returns true if the timestamp represents a time older than one
	 * year.
	 * 
	 * @param timestamp A timestamp in the universal timestamp format.
	 * @return True if the timestamp is more than one year old.
	 * @throws ParseException If the parsing of the timestamp string fails.  
	 */
	public static boolean isTooOld(String timestamp) throws ParseException {
		// Uses the default time zone, the same one toUniversalFormat formats in.
		SimpleDateFormat formatter = new SimpleDateFormat(UNIVERSAL_FORMAT);
		
		Date d = formatter.parse(timestamp);
		
		Date yearAgo = DateUtil.getDateOfMonthsBack(12);
		
		// Strictly before, so a timestamp exactly at the twelve-month cutoff is not too old.
		if (d.before(yearAgo))
			return true;
		else
			return false;
	}
}
