/*
 * Checked exception with a message, thrown by the source-aware signature service overloads.
 */
package no.altavia.ws.content;

public class SignatureException extends Exception {
    public SignatureException(String message) {
        super(message);
    }
}
