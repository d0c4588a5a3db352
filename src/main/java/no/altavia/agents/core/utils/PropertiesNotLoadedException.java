/*
 * Unchecked signal that PropertiesHolder was read before any properties were loaded.
 */
package no.altavia.agents.core.utils;

public class PropertiesNotLoadedException extends RuntimeException {

	public PropertiesNotLoadedException() {
	}

	public PropertiesNotLoadedException(String message) {
		super(message);
	}
}
