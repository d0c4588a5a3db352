package no.altavia.ws.urlserver;

public class UrlServerException extends Exception {
    public UrlServerException() {
        super();
    }

    public UrlServerException(String identifier) {
        super(identifier);
    }

    /**
     * Keeps the cause so the underlying failure stays in the stack trace.
     */
    public UrlServerException(String identifier, Throwable t) {
        super(identifier, t);
    }
}
