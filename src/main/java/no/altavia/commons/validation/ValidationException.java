package no.altavia.commons.validation;

/**
 * Thrown when data fails validation. For a thread it also carries how many entries it had and
 * how many of them failed.
 */
@SuppressWarnings("serial")
public class ValidationException extends Exception {

    private int entryCount;
    private int failedCount;

    public ValidationException(String message) {
        super(message);
    }

    public ValidationException(String message, int entryCount, int failedCount) {
        super(message);
        this.entryCount = entryCount;
        this.failedCount = failedCount;
    }

    public int getEntryCount() {
        return entryCount;
    }

    public int getFailedCount() {
        return failedCount;
    }
}
