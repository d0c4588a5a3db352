/*
 * Joins headers into one "Name: value" line each; an empty array gives "".
 */
package no.altavia.agents.core.utils;

import org.apache.commons.httpclient.Header;

public class HttpHeaderUtils {
	public static String toString(Header[] headers) {
		String h = "";
		for (Header header : headers)
			h += header.getName() + ": " + header.getValue() + "\n"; 
		
		return h;
	}
}
