package no.altavia.commons.core.console;

/**
 * Something that can be told to stop, e.g. by a {@link ShutdownHook}.
 */
public interface Killable {

    void killMe();
}
