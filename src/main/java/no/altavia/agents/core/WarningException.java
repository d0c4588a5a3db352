package no.altavia.agents.core;

/**
 * A problem that the current target can go on after.
 */
@SuppressWarnings("serial")
public class WarningException extends Exception {

    public WarningException(String message, Throwable cause) {
        super(message, cause);
    }
}
