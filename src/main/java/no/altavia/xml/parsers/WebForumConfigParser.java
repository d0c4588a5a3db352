package no.altavia.xml.parsers;

import no.altavia.domain.xml.config.WebForumConfig;

/**
 * Reads a {@link WebForumConfig} from XML in the format of mapping/WebForumConfig.cm.xml.
 */
public class WebForumConfigParser extends CastorParser<WebForumConfig> {

    public WebForumConfigParser() {
        super("WebForumConfig.cm.xml", WebForumConfig.class);
    }
}
