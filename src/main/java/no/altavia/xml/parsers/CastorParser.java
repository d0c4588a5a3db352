package no.altavia.xml.parsers;

import java.io.Reader;

import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.mapping.MappingException;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.xml.sax.InputSource;

/**
 * Reads an XML document into a bean with Castor, through a mapping file in the mapping folder
 * beside this class; the mapping file is the definition of the document's format.
 */
abstract class CastorParser<T> {

    private final String mappingFile;

    private final Class<T> type;

    CastorParser(String mappingFile, Class<T> type) {
        this.mappingFile = mappingFile;
        this.type = type;
    }

    /**
     * @throws ParserException when the mapping cannot be loaded or the document is not one of
     *             its format
     */
    public T parse(Reader reader) throws ParserException {
        try {
            Mapping mapping = new Mapping();
            mapping.loadMapping(new InputSource(getClass().getResource("mapping/" + mappingFile).toExternalForm()));
            Unmarshaller unmarshaller = new Unmarshaller(mapping);
            return type.cast(unmarshaller.unmarshal(reader));
        } catch (MappingException | MarshalException | ValidationException | ClassCastException e) {
            throw new ParserException("Unable to read " + type.getSimpleName() + ": " + e.getMessage(), e);
        }
    }
}
