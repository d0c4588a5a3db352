package no.altavia.xml.parsers;

import no.altavia.domain.xml.raw.SourceUrlList;

/**
 * Reads a {@link SourceUrlList} from XML in the format of mapping/SourceUrlList.cm.xml.
 */
public class CrawlerSourceParser extends CastorParser<SourceUrlList> {

    public CrawlerSourceParser() {
        super("SourceUrlList.cm.xml", SourceUrlList.class);
    }
}
