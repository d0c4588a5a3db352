/*
 * Unchecked exception that carries only a caller-supplied message.
 */
package no.fenbetia.exception;

public class MissingRequiredPropertyException extends RuntimeException {
	public MissingRequiredPropertyException(final String message) {
		super(message);
	}
}
