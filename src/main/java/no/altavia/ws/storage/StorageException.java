package no.altavia.ws.storage;

/**
 * Thrown when the storage service cannot store what it is given.
 */
@SuppressWarnings("serial")
public class StorageException extends Exception {

    public StorageException(String message) {
        super(message);
    }

    public StorageException(String message, Throwable cause) {
        super(message, cause);
    }
}
