package no.altavia.xml.parsers;

import no.altavia.domain.xml.config.NntpSourceConfig;

/**
 * Reads a {@link NntpSourceConfig} from XML in the format of mapping/NntpSourceConfig.cm.xml.
 */
public class NntpSourceConfigParser extends CastorParser<NntpSourceConfig> {

    public NntpSourceConfigParser() {
        super("NntpSourceConfig.cm.xml", NntpSourceConfig.class);
    }
}
