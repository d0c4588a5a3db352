package no.altavia.customcrawler.utils.executors;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

import org.ccil.cowan.tagsoup.HTMLSchema;
import org.ccil.cowan.tagsoup.Parser;
import org.ccil.cowan.tagsoup.XMLWriter;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * TagSoup is a SAX-compliant parser written in Java that, instead of parsing well-formed or valid SGML, XML, or XHTML, 
 * parses HTML as found on the Web. The TagSoup engine includes two separate but related modules: an HTML lexer, which takes an HTML 
 * stream and parses it into a stream of tokens, and a schema, which models the element types and attributes of an HTML 
 * or XML document, and which will, when asked, perform various kinds of schema-related operations on the token stream received from the lexer.
 *  
 */
public class TagsoupExecutor implements CleanExecutor {

    /**
     * This method clean the input document using the TagSoup engine
     * @param inputDocument - the binary representation of the document to be cleaned up
     * @return byte[] - the binary represntation of the cleaned up document
     */
    public byte[] clean(byte[] inputDocument) throws UnsupportedEncodingException, IOException, SAXException {
		ByteArrayOutputStream tidiedDocument=new ByteArrayOutputStream();
		HTMLSchema schema = new HTMLSchema();
		Parser tagsoup= new Parser();   
		// The output is encoded as UTF-8, matching the encoding property declared on the next
		// line.
		XMLWriter w=new XMLWriter(new OutputStreamWriter(tidiedDocument,"UTF8"));
		w.setOutputProperty(XMLWriter.ENCODING, "UTF-8");
		// The HTML namespace is mapped to the empty prefix, so elements are written without a
		// prefix.
		w.setPrefix(schema.getURI(),""); 
		// An explicit HTML schema makes TagSoup fix the input as HTML, closing and nesting tags by
		// HTML rules.
		tagsoup.setProperty(Parser.schemaProperty, schema);
	
		ByteArrayInputStream inputStream=new ByteArrayInputStream(inputDocument);
		// No encoding is set on the source, so the parser decides how the input bytes are decoded.
		InputSource is = new InputSource(inputStream);
		
		tagsoup.setContentHandler(w);
		tagsoup.parse(is); 
		
		// The writer buffers characters, so it must be flushed before the bytes are taken.
		// Otherwise the tail of the document would be missing.
		w.flush();
		tidiedDocument.flush();
		
		return tidiedDocument.toByteArray();
    }//end method clean
		
}//end class TagsoupExecutor
