package no.altavia.commons.validation;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WebForumConfigValidator {

	/**
	 * Check if the given dateformat is correct, by parsing the given date string against the dateformat.
	 * Then formatting the date to see if it equals the given date string.
	 * 
	 * @param dateFormat the dateformat to check.
	 * @param originalDateString the date to parse and format.
	 * @return true if dateformat is valid.
	 */
	public static boolean validateDateFormat(String dateFormat, String originalDateString){
		// A format counts as valid only if parsing and then formatting reproduce the input,
		// ignoring case. A pattern that parses but pads digits differently therefore returns
		// false. The default locale is used here, and a malformed pattern throws from this
		// constructor rather than returning false.
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		try {
			Date parsedDate = sdf.parse(originalDateString);
			String formatted = sdf.format(parsedDate);
			if(formatted.equalsIgnoreCase(originalDateString))
				return true;
			else return false;
		} catch (Exception e) {
			return false;
		}
	}
	
}
