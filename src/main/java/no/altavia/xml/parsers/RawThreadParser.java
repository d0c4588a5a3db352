package no.altavia.xml.parsers;

import no.altavia.domain.xml.raw.RawThread;

/**
 * Reads a {@link RawThread} from XML in the format of mapping/RawThread.cm.xml.
 */
public class RawThreadParser extends CastorParser<RawThread> {

    public RawThreadParser() {
        super("RawThread.cm.xml", RawThread.class);
    }
}
