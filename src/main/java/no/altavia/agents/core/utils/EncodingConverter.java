package no.altavia.agents.core.utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Re-encodes byte content from a given character encoding to UTF-8.
 */
public class EncodingConverter {
	
	public static final String DEFAULT_ENCODING = "UTF8";
	
	/**
	 * Decodes the bytes with the given charset and re-encodes them as UTF-8. An unknown charset
	 * name throws UnsupportedEncodingException.
	 */
	public static byte[] toUtf8ByteArray(byte[] bytes, String bytesEncoding) 
	throws UnsupportedEncodingException, IOException {
		return new String(bytes, bytesEncoding).getBytes(DEFAULT_ENCODING);
	}
}
