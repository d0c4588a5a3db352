package no.altavia.customcrawler.transform;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;

import net.sf.saxon.Configuration;
import net.sf.saxon.query.DynamicQueryContext;
import net.sf.saxon.query.StaticQueryContext;
import net.sf.saxon.query.XQueryExpression;
import net.sf.saxon.trans.XPathException;

import no.altavia.customcrawler.config.interfaces.CrawlerConfig;

/**
 * This class uses the XQuery engine to extract the applications urls
 * from the document.
 * 
 *
 */
public class XQueryTransform {

	/**
	 * Transform to find links to subforums   
	 * @param scc - the crawler configuration object
	 * @param result - the result stream
	 * @param inputSource - the input document
	 * @throws XPathException - if the query fails to compile or run
	 * @throws IOException - if the query file cannot be read
	 */
	public static void transformAndFind(CrawlerConfig scc, StreamResult result, SAXSource inputSource) throws XPathException, IOException{
		XQueryExpression exp;
		StaticQueryContext staticQueryContext;

		// Each call builds its own configuration and compiles the query again, so no state is
		// shared between calls.
		Configuration config = new Configuration();
		config.setValidation(false);
		config.setHostLanguage(Configuration.XQUERY);
		staticQueryContext = new StaticQueryContext(config);
		
		try {
			// The query is read from the classpath as UTF-8.
			try (InputStream query = XQueryTransform.class.getResourceAsStream("/no/altavia/customcrawler/transform/xquery/locate.xq")) {
				exp = staticQueryContext.compileQuery(query, "UTF-8");
			}
			
			
		} catch (XPathException e) {
			throw e;
    	} catch (IOException e) {
    		// Only the message of the original exception is kept, with a prefix added.
    		throw new IOException("Failed to open file " + e.getMessage()) ; 
    	}//end try

		DynamicQueryContext dynamicContext = new DynamicQueryContext(config);
	
		// These names must match external variables declared by the query. Their values come from
		// the crawler configuration.
		dynamicContext.setParameter("forumParameter", scc.getSearchParameters());
		dynamicContext.setParameter("removeParameters", scc.getRemoveParameters());

		try{
			// The whole input is parsed into a tree that becomes the query's context item.
			dynamicContext.setContextItem(staticQueryContext.buildDocument(inputSource));			
		}catch (XPathException e) {
			throw e;
		}//end try

    	

    	
    	// The result is written to the stream as indented UTF-8 XML.
    	Properties properties = new Properties();
    	properties.setProperty(OutputKeys.METHOD, "xml");
    	properties.setProperty(OutputKeys.INDENT, "yes");
    	properties.setProperty(OutputKeys.ENCODING, "UTF-8");

    	exp.run(dynamicContext, result, properties);

	}//end method transformAndFind
	
	
	/**
	 * Transform to find links to subforums   
	 * @param xquery - the XQuery to run
	 * @param scc - the crawler configuration object
	 * @param result - the result stream
	 * @param inputSource - the input document
	 * @throws XPathException - if the query fails to compile or run
	 * @throws IOException - if an I/O error occurs
	 */
	public static void transformAndFind(String xquery,CrawlerConfig scc, StreamResult result, SAXSource inputSource) throws XPathException, IOException{
		XQueryExpression exp;
		StaticQueryContext staticQueryContext;

		Configuration config = new Configuration();
		config.setValidation(false);
		config.setHostLanguage(Configuration.XQUERY);
		staticQueryContext = new StaticQueryContext(config);
		
		
		try {
			// This overload takes the query text directly instead of the bundled resource. All
			// other steps match the first overload.
			exp = staticQueryContext.compileQuery(xquery);
		} catch (XPathException e) {
			throw e;
    	} //end try

		DynamicQueryContext dynamicContext = new DynamicQueryContext(config);
	
		dynamicContext.setParameter("forumParameter", scc.getSearchParameters());
		dynamicContext.setParameter("removeParameters", scc.getRemoveParameters());

		try{
			dynamicContext.setContextItem(staticQueryContext.buildDocument(inputSource));			
		}catch (XPathException e) {
			throw e;
		}//end try
    	
    	Properties properties = new Properties();
    	properties.setProperty(OutputKeys.METHOD, "xml");
    	properties.setProperty(OutputKeys.INDENT, "yes");
    	properties.setProperty(OutputKeys.ENCODING, "UTF-8");

    	exp.run(dynamicContext, result, properties);

	}//end method transformAndFind
	
}//end class definition
