package no.fenbetia.asserts;

/**
 * Thrown when an assertion fails; the cause tells which.
 */
@SuppressWarnings("serial")
public class AssertionException extends RuntimeException {

    public AssertionException(Throwable cause) {
        super(cause);
    }
}
