package no.altavia.commons.validation;

/**
 * One field that failed validation, with what is wrong with it.
 */
public class FieldError {

    private final String field;
    private final String message;

    public FieldError(String field, String message) {
        this.field = field;
        this.message = message;
    }

    public String getField() {
        return field;
    }

    public String getMessage() {
        return message;
    }

    public String toString() {
        return field + ": " + message;
    }
}
