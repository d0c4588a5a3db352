package no.altavia.xml.parsers;

import no.altavia.domain.xml.raw.LegacyThread;

/**
 * Reads a {@link LegacyThread} from XML in the format of mapping/LegacyThread.cm.xml.
 */
public class LegacyThreadParser extends CastorParser<LegacyThread> {

    public LegacyThreadParser() {
        super("LegacyThread.cm.xml", LegacyThread.class);
    }
}
