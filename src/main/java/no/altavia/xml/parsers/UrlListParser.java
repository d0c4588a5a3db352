package no.altavia.xml.parsers;

import no.altavia.domain.xml.raw.UrlList;

/**
 * Reads a {@link UrlList} from XML in the format of mapping/UrlList.cm.xml.
 */
public class UrlListParser extends CastorParser<UrlList> {

    public UrlListParser() {
        super("UrlList.cm.xml", UrlList.class);
    }
}
