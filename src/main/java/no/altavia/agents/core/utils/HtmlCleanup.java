/*
 * Offers three independent ways to turn HTML read from a stream as UTF-8 into XML-style markup
 * returned as UTF-8 bytes: JTidy with XHTML output, TagSoup feeding its SAX events into an
 * XMLWriter, and HtmlCleaner serialized by SimpleXmlSerializer. The methods share no state, and
 * each builds its own parser on every call.
 */
package no.altavia.agents.core.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

import org.ccil.cowan.tagsoup.HTMLSchema;
import org.ccil.cowan.tagsoup.Parser;
import org.ccil.cowan.tagsoup.XMLWriter;
import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.SimpleXmlSerializer;
import org.htmlcleaner.TagNode;
import org.w3c.tidy.Tidy;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Clean a dirty HTML source so it becomes well formed XML standard according to the XHTML standard.
 */
public class HtmlCleanup {
	
	public static byte[] cleanWithTidy(InputStream is) throws UnsupportedEncodingException, IOException {
		
		Tidy tidy = new Tidy();
		
		tidy.setXHTML(true);
		tidy.setNumEntities(false);
		tidy.setMakeBare(true);
		
		tidy.setQuiet(true);
		// Forced output makes Tidy produce markup even for a document with errors instead of
		// nothing, while quiet mode and no warnings keep its reports off the console.
		tidy.setForceOutput(true);
		tidy.setShowWarnings(false);
		
		tidy.setDropProprietaryAttributes(true);
		
		tidy.setOutputEncoding("UTF8");
		
		ByteArrayOutputStream tidiedDocument = new ByteArrayOutputStream();
		// The input is decoded as UTF-8 whatever charset the page declares, so callers must hand
		// over UTF-8 bytes (EncodingConverter can re-encode them).
		tidy.parse(new InputStreamReader(is, "UTF8"),tidiedDocument);
		
		// The Tidy output is decoded and written out again as UTF-8 through a writer, so the
		// returned bytes are UTF-8.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		OutputStreamWriter osw = new OutputStreamWriter(bos, "UTF8");
		osw.write( new String(tidiedDocument.toByteArray(), "UTF8") );
		osw.flush();
		osw.close();
		
		return bos.toByteArray();
	}
	
	public static byte[] cleanWithTagSoup(InputStream is) throws UnsupportedEncodingException, SAXException, IOException {

		ByteArrayOutputStream tidiedDocument = new ByteArrayOutputStream();
		
		HTMLSchema schema = new HTMLSchema();
		
		Parser tagsoup = new Parser();
		
		XMLWriter w = new XMLWriter( new OutputStreamWriter(tidiedDocument, "UTF8")  );
		w.setOutputProperty(XMLWriter.ENCODING, "utf-8");
		
		// Mapping the HTML schema URI to the empty prefix makes the writer emit element names
		// without a namespace prefix.
		w.setPrefix(schema.getURI(), "");
		    
		tagsoup.setProperty(Parser.schemaProperty, schema);
		tagsoup.setContentHandler(w);

		InputSource s = new InputSource(new InputStreamReader( is, "utf8" ));
		
		tagsoup.parse(s);
		
		// The writer must be flushed before the buffer is read, or characters it still holds would
		// be missing from the result.
		w.flush();
		tidiedDocument.flush();
		
		return tidiedDocument.toByteArray();
	}
	
	
	public static byte[] cleanWithHtmlCleaner(InputStream is) throws UnsupportedEncodingException, IOException {
		
		HtmlCleaner cleaner = new HtmlCleaner();
		CleanerProperties props = cleaner.getProperties();
		
		// Entities and numeric character references stay as written rather than being turned into
		// characters, and attributes with several words are kept.
		props.setTranslateSpecialEntities(false);
		props.setRecognizeUnicodeChars(false);
		props.setAllowMultiWordAttributes(true);
		
		// do parsing
		TagNode root = cleaner.clean(is, "UTF8");
		
		ByteArrayOutputStream tidied = new ByteArrayOutputStream();
		new SimpleXmlSerializer(props).writeToStream(root, tidied, "UTF8");
		tidied.flush();
		// The bytes are copied out before the stream is closed.
		byte[] cleanBytes = tidied.toByteArray();
		
		tidied.close();
		
		return cleanBytes;
	}
	
	
	
	
	

}
