package no.altavia.subsourcecrawler.xml;

import java.io.FileNotFoundException;

import no.altavia.customcrawler.crawler.CrawlerException;
import no.altavia.subsourcecrawler.config.SubsourceCrawlerConfig;

import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.mapping.MappingException;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.xml.sax.InputSource;

/**
 * Small utility class for unmarshalling XML configuration files into the {@link SubsourceCrawlerConfig} class
 */
public class XMLParser {
    /**
     * Function to parse a {@link InputSource} into a {@link SubsourceCrawlerConfig}
     *
     * @param inputSource
     * @return
     * @throws MappingException
     * @throws MarshalException
     * @throws ValidationException
     * @throws CrawlerException
     * @throws FileNotFoundException
     */
    public SubsourceCrawlerConfig parse(InputSource inputSource) throws MappingException, MarshalException, ValidationException, CrawlerException, FileNotFoundException {
        Mapping mapping = new Mapping();
        // The Castor mapping is loaded again from the classpath on every call. The resource path
        // must match the package layout at runtime.
        mapping.loadMapping(new InputSource(this.getClass().getResourceAsStream("/no/altavia/subsourcecrawler/xml/mapping/SubSourceCrawlerConfig.cm.xml")));

        Unmarshaller um = new Unmarshaller(mapping);
        // Throws a ClassCastException if the mapping's root class is not SubsourceCrawlerConfig.
        // generateParameters is not called here, so searchParameters holds only what the XML sets.
        return (SubsourceCrawlerConfig) um.unmarshal(inputSource);
    }
}
