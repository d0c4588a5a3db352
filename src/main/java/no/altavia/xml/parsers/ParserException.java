package no.altavia.xml.parsers;

/**
 * Thrown when an XML document cannot be read into its bean.
 */
@SuppressWarnings("serial")
public class ParserException extends Exception {

    public ParserException(String message) {
        super(message);
    }

    public ParserException(String message, Throwable cause) {
        super(message, cause);
    }
}
