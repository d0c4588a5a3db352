/*
 * Checked exception thrown by every job-distribution service method; it can wrap an underlying
 * cause.
 */
package no.altavia.ws.urlserver;

public class UrlServerException extends Exception {
    public UrlServerException() {
        super();
    }

    public UrlServerException(String message) {
        super(message);
    }

    public UrlServerException(String message, Throwable t) {
        super(message, t);
    }
}
