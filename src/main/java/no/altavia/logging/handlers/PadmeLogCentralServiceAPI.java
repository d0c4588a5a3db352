package no.altavia.logging.handlers;

/**
 * The central logging service; a caller hands an implementation in.
 */
public interface PadmeLogCentralServiceAPI {
}
