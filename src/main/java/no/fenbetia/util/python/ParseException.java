package no.fenbetia.util.python;

/**
 * Thrown when a Python literal cannot be parsed.
 */
@SuppressWarnings("serial")
public class ParseException extends RuntimeException {

    public ParseException(String message) {
        super(message);
    }
}
