package no.altavia.customcrawler.utils.executors;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.xml.sax.SAXException;

/**
 * This interface represents the function that is required from a XML and HTML
 * cleaner (also known as tidy)
 *
 */
public interface CleanExecutor {

    /**
     * Executes the clean of the input document and returns the clean XML as a
     * byte array, this method requires an clean<code>byte[]</code> and returns
     * an clean byte array.
     *
     * @param inputDocument - document to be cleaned in byte array form
     * @return byte[] - the cleaned XML document
     */
    public byte[] clean(byte[] inputDocument) throws UnsupportedEncodingException, IOException, SAXException;

}//end interface
