package no.altavia.commons.net.cookies;

/**
 * <p>
 * An exception thrown in case of any errors occuring when handling cookies.
 * </p>
 */
@SuppressWarnings("serial")
public class CookiesHandlerException extends Exception {

    /**
     * Creates the exception with neither a message nor a cause, so getMessage() returns null.
     */
    public CookiesHandlerException() {
        super();
    }

    /**
     * @param message The exception message.
     * @param cause The exception cause.
     */
    public CookiesHandlerException(String message, Throwable cause) {
        // Keeps the underlying failure, such as the IOException raised while loading the filter
        // configuration.
        super(message, cause);
    }

    /**
     * @param message The exception message.
     */
    public CookiesHandlerException(String message) {
        super(message);
    }
}
