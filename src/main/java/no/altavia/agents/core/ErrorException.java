package no.altavia.agents.core;

/**
 * An error that ends the work on the current target.
 */
@SuppressWarnings("serial")
public class ErrorException extends Exception {

    public ErrorException(String message) {
        super(message);
    }

    public ErrorException(String message, Throwable cause) {
        super(message, cause);
    }
}
