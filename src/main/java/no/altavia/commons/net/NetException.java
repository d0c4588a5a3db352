package no.altavia.commons.net;

/**
 * A failure talking to a network server.
 */
@SuppressWarnings("serial")
public class NetException extends Exception {

    public NetException(String message, Throwable cause) {
        super(message, cause);
    }
}
