package no.altavia.commons.validation;

import java.util.ArrayList;
import java.util.List;

/**
 * Validator class which validates a given URI against a uri pattern.
 */
public class UriValidator {

	/**
	 * Pattern variables are written as ${type}. Only the types "integer" and "string" have their
	 * captured text checked.
	 */
	public static final String VARIABLE_START = "${";
	public static final String VARIABLE_END = "}";

	/**
	 * Validates the given uri against the given pattern.
	 * 
	 * @param uri
	 *            the uri to validate
	 * @param pattern
	 *            the pattern to use for validation. This uri pattern can
	 *            consist of variables and static parts. ie.
	 *            "showthread.php?t=${integer}&p=${integer}#post${integer}"
	 * @return <code>true</code>: the given uri is valid according to the
	 *         pattern, <code>false</code> : the given uri does not validate
	 *         according to the pattern.
	 */
	public static final boolean validateUri(String uri, String pattern) {

		try {
			// The pattern is trimmed but the uri is not, so leading or trailing spaces in the uri
			// count as characters.
			List<String> segments = getPatternSegments(pattern.trim());
			// Any exception ends in the catch below and returns false. That covers a pattern with
			// no variable, an unclosed "${", and a null uri or pattern.
			if(segments == null || segments.size() < 2)
				return false;

			// index is the position in the uri up to which it has already been matched.
			int index = 0;
			for (int s = 0; s < segments.size(); s++) {
				String segment = segments.get(s);
				if (segment.startsWith(VARIABLE_START)) {
					/*
					 * get the segment after this one, if exists, to see where
					 * our variable ends in the uri.
					 */
					String nextSegment = segments.size() == s + 1 ? null
							: segments.get(s + 1);
					int varEnd = 0;
					if (nextSegment == null) {
						varEnd = uri.length();
					} else {
						// The variable ends at the first occurrence of the next static text. For
						// "t=${integer}&p=${integer}" against "t=12&p=3", the search for "&p="
						// from index 2 gives 4, so the first variable is "12". Two variables with
						// no static text between them are searched literally, so such a pattern
						// never matches.
						varEnd = uri.indexOf(nextSegment, index);
					}
					/*
					 * if index of the next segment could not be found in the
					 * uri, the uri does not validate according to pattern.
					 */
					if (varEnd == -1) {
						return false;
					} else {
						
						String variable = uri.substring(index, varEnd);
						// "${integer}" becomes "integer".
						String typeOfVariable = segment.substring(VARIABLE_START.length(), segment.length() - VARIABLE_END.length());
						if(typeOfVariable.equals("integer")){
							try{
								// The value must parse as a long and be zero or more. A minus
								// sign, any non-digit text, or a number beyond the long range
								// fails.
								long value = Long.parseLong(variable);
								if(value < 0)
									return false;
								
							}catch(Exception ex){
								return false;
							}
						}else if(typeOfVariable.equals("string")){
							if(variable.trim().length() == 0)
								return false;
						}
						// Types other than integer and string accept whatever text lies between
						// the segments, even empty text.
						index = varEnd;
					}

				} else {

					/*
					 * check the static section of the pattern to see if it is
					 * where we expect it to be.
					 */
					String fixedsegment = uri.substring(index, index
							+ segment.length());
					// When the static text runs past the end of the uri, substring throws and the
					// outer catch returns false.
					if (!fixedsegment.equals(segment)) {
						return false;
					} else {
						index += segment.length();
					}
				}

			}
			// Text left in the uri after the last segment does not match the pattern.
			return index == uri.length();

		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * Get the segments of a given pattern. The given pattern should be a uri
	 * pattern like: "t=${1}&p${3}"
	 * 
	 * @param pattern
	 *            the uri pattern to get segments of.
	 * @return a list of the segments. the segments will be <br>
	 *         <code>{"t=","${1}","&p","${3}"}</code> fro the given String.
	 * @throws ValidationException
	 *             if the pattern has no variables or no end-tag can be found
	 *             for a variable.
	 */
	private static List<String> getPatternSegments(String pattern)
			throws ValidationException {
		// If the pattern starts with a variable, the first segment is "". Adjacent variables get
		// no empty segment between them, and a trailing static segment is added only if it is
		// non-empty.
		int varStart = pattern.indexOf(VARIABLE_START);
		if (varStart == -1) {
			throw new ValidationException("No variables in pattern " + pattern);
		} else {
			List<String> segments = new ArrayList<String>();
			/*
			 * add the static section before the (first) variable.
			 */
			segments.add(pattern.substring(0, varStart));

			/*
			 * find the end of the variable.
			 */
			int varEnd = pattern.indexOf(VARIABLE_END, varStart);
			if (varEnd == -1) {
				throw new ValidationException("No end of variable at index "
						+ varStart + " in " + pattern);
			}

			/*
			 * add the variable to the segments.
			 */
			segments.add(pattern.substring(varStart, varEnd + 1));

			/*
			 * varStart is used here for fetching the next variable, if any
			 * exists.
			 */
			varStart = pattern.indexOf(VARIABLE_START, varEnd + 1);

			/*
			 * as long as there are more variables, look for static sections and
			 * variables in the pattern.
			 */
			while (varStart > -1) {

				/*
				 * add the static section between the previous variable's
				 * end-tag and this variable's start-tag, if there is one.
				 */
				if (varStart > varEnd + 1)
					segments.add(pattern.substring(varEnd + 1, varStart));

				/*
				 * get the end of the variable, and add the variable to the
				 * segments.
				 */
				varEnd = pattern.indexOf(VARIABLE_END, varStart);
				if (varEnd == -1) {
					throw new ValidationException(
							"No end of variable at index " + varStart + " in "
									+ pattern);
				}
				segments.add(pattern.substring(varStart, varEnd + 1));

				/*
				 * varStart is used here for fetching the next variable, if any
				 * exists.
				 */
				varStart = pattern.indexOf(VARIABLE_START, varEnd + 1);
			}
			/*
			 * if we are not at the end of the pattern yet, add the last static
			 * segment before we return.
			 */
			if (varEnd + 1 < pattern.length())
				segments.add(pattern.substring(varEnd + 1));
			return segments;
		}
	}

}
