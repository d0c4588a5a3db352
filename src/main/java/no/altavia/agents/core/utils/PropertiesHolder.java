package no.altavia.agents.core.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Utility for easy access to properties.
 * 
 *
 */
public class PropertiesHolder {
	
	public static final String WCA_VALIDATION_DISCARDOLD = "wca.validation.discardold";
	
	private static Properties properties = null;
	
	public static synchronized void loadProperties(InputStream in) throws IOException {
		
		// Only the first successful load takes effect. Later calls are ignored, even with a
		// different stream.
		if (properties != null)
			return;
		
		properties = new Properties();
		
		try {
			if (in != null)
				properties.load(in);
			
			// Defaults fill only the keys the stream left unset, so loaded values always win.
			fillDefaults();
		} catch (IOException | RuntimeException e) {
			// A failed load leaves nothing loaded, so a later call tries again.
			properties = null;
			throw e;
		}
	}
	
	/**
	 * Loads default properties.
	 * @throws IOException 
	 * 
	 */
	public static synchronized void loadProperties() throws IOException {
		loadProperties(null);
	}
		
	private static void fillDefaults() throws IOException {

		Properties defaults = new Properties();
		// If this resource is missing from the classpath, load receives null and fails.
		try (InputStream in = PropertiesHolder.class.getResourceAsStream("/no/altavia/agents/core/utils/ca-default.properties")) {
			defaults.load(in);
		}
		
		for (Object key : defaults.keySet()) {
			// We wont override stuff that is already set
			if (properties.getProperty((String) key) != null)
				continue;
			properties.setProperty((String) key, defaults.getProperty((String) key));
		}
	}

	public static synchronized String getProperty(String key) throws PropertiesNotLoadedException {
		
		// Any getter called before loadProperties throws this unchecked exception.
		if (properties == null)
			throw new PropertiesNotLoadedException("You ");
		
		return properties.getProperty(key);
	}
	
	public static synchronized boolean getPropertyAsBoolean(String key) throws PropertiesNotLoadedException {
		String value =  getProperty(key);
		
		// A missing key reads as false, and so does any value other than "true" in any letter
		// case.
		if (value == null)
			return false;
		
		return Boolean.parseBoolean(value);
	}
}
