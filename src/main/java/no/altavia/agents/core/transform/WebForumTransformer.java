/*
 * Turns a tidied page into either a URL list of thread and page links or a raw thread, using a
 * transformation whose type name selects XSLT, XQuery or legacy XSLT. Each branch parses the input
 * bytes through a SAX reader from createDefaultXMLReader and passes the page URI as a parameter.
 * It writes the output to an in-memory buffer in OUTPUT_ENCODING and feeds that buffer to the
 * matching domain parser. Compiled XQuery expressions are kept per thread, keyed by transformation
 * id, and clearCachedXQueryTrans drops them for the calling thread. Returned objects carry empty
 * rather than null lists.
 */
package no.altavia.agents.core.transform;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import net.sf.saxon.Configuration;
import net.sf.saxon.om.DocumentInfo;
import net.sf.saxon.query.DynamicQueryContext;
import net.sf.saxon.query.StaticQueryContext;
import net.sf.saxon.query.XQueryExpression;

import no.altavia.domain.transform.Transformation;
import no.altavia.domain.transform.TransformationType;
import no.altavia.domain.xml.raw.Entry;
import no.altavia.domain.xml.raw.LegacyEntry;
import no.altavia.domain.xml.raw.LegacyThread;
import no.altavia.domain.xml.raw.RawThread;
import no.altavia.domain.xml.raw.UrlList;
import no.altavia.xml.parsers.LegacyThreadParser;
import no.altavia.xml.parsers.ParserException;
import no.altavia.xml.parsers.RawThreadParser;
import no.altavia.xml.parsers.UrlListParser;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class WebForumTransformer {
	/**
	 * The encoding of the output document from transformation.
	 */
	public static final String OUTPUT_ENCODING = "UTF8";

	/**
	 * Holds at most one compiled URL-list query per thread. A call with a different transformation
	 * id replaces it, so alternating two transformations on one thread recompiles the query each
	 * time.
	 */
	private static ThreadLocal<CachedXQuery> cachedXQueryURLList = new ThreadLocal<CachedXQuery>();
	/**
	 * This is a separate slot for thread queries, so URL-list and thread queries never evict each
	 * other.
	 */
	private static ThreadLocal<CachedXQuery> cachedXQueryThread = new ThreadLocal<CachedXQuery>();

	/**
	 * This method will perform transformation of the tidied document into an urlList using the supplied
	 * transformation. 
	 * @param tidiedStream is the tidied document as byte[].
	 * @param uri is the URI to the tidied document.
	 * @param urlTransformation is the transformation descriptor that wil be used for converting the tidied document into a url list. 
	 * @return an instance of the urlList containing all the URIs of threads and pages extracted from the tidied document.
	 * @throws TransformerException if a problem occurrs.
	 * @throws IOException
	 */
	public static UrlList getURLListFromDocument(final byte[] tidiedStream, final String uri,
			final Transformation urlTransformation) throws TransformerException, IOException {

		final UrlListParser urlListParser = new UrlListParser();
		final TransformationType tType = urlTransformation.getTransformationType();
		UrlList urlList = new UrlList();
		// The type name is compared exactly and case-sensitively against "XSLT", "XQUERY" and
		// "XSLT-LEG".
		if (tType.getName().equals("XSLT")) {

			// The factory and stylesheet are built anew on every call; only the XQuery branches
			// cache compiled code.
			final TransformerFactory factory = TransformerFactory.newInstance();
			final Transformer xslt = factory.newTransformer(new StreamSource(new StringReader(urlTransformation
					.getTransformation())));
			xslt.setOutputProperty(OutputKeys.ENCODING, OUTPUT_ENCODING);

			xslt.clearParameters();
			// The stylesheet receives the page URI as the parameter documentUri.
			xslt.setParameter("documentUri", uri);

			// Create output stream and result stream.
			final ByteArrayOutputStream urllist = new ByteArrayOutputStream();
			final Result result = new StreamResult(urllist);
			final XMLReader reader = createDefaultXMLReader();
			final SAXSource inputSource = new SAXSource(
					new InputSource(new ByteArrayInputStream(tidiedStream)));
			inputSource.setXMLReader(reader);

			xslt.transform(inputSource, result);

			// The output encoding is fixed above to OUTPUT_ENCODING, which decodes it here.
			final Reader urllistReader = new InputStreamReader(new ByteArrayInputStream(urllist.toByteArray()), OUTPUT_ENCODING);
			urllist.close();

			try {
				// A parse failure is rethrown as a TransformerException, so callers deal with one
				// exception type. The reader is closed in the finally block either way.
				urlList = urlListParser.parse(urllistReader);
			} catch (ParserException e) {
				throw new TransformerException("Failed to parse URL list from transformed document.",
						e);
			} finally {
				urllistReader.close();
			}
		} else if (tType.getName().equals("XQUERY")) {
			
			// A fresh Saxon configuration with validation off and XQuery as host language is
			// created per call, even when the compiled query comes from the cache.
			final Configuration config = new Configuration();
			config.setValidation(false);
			config.setHostLanguage(Configuration.XQUERY);
			StaticQueryContext sqc = new StaticQueryContext(config);
			
			// The cache is reused only if it exists and its id equals this transformation's id.
			// Otherwise the query text is compiled and stored with that id.
			if(cachedXQueryURLList.get() == null || cachedXQueryURLList.get().getId() != urlTransformation.getTransformationId()) {
				cachedXQueryURLList.remove();
				CachedXQuery cxq = new CachedXQuery();
				cxq.setCachedExpression(sqc.compileQuery(urlTransformation.getTransformation()));
				cxq.setId(urlTransformation.getTransformationId());
				cachedXQueryURLList.set(cxq);
			}
				
			final XMLReader reader = createDefaultXMLReader();
			final XQueryExpression exp = cachedXQueryURLList.get().getCachedExpression();
			final DynamicQueryContext dynamicContext = new DynamicQueryContext(config);
			final Properties props = new Properties();

			// These output properties serialize the result as indented XML in OUTPUT_ENCODING,
			// which is the encoding used to decode it below.
			props.setProperty(OutputKeys.METHOD, "xml");
			props.setProperty(OutputKeys.INDENT, "yes");
			props.setProperty(OutputKeys.ENCODING, OUTPUT_ENCODING);

			final ByteArrayOutputStream urllist = new ByteArrayOutputStream();
			final Result result = new StreamResult(urllist);
			dynamicContext.clearParameters();
			dynamicContext.setParameter("documentUri", uri);

			final SAXSource inputSource = new SAXSource(
					new InputSource(new ByteArrayInputStream(tidiedStream)));
			inputSource.setXMLReader(reader);
			
			// The input is built into a document through the compiled expression's own static
			// context. The document is then set as the context item, so the query's relative paths
			// start at the document node.
			DocumentInfo document = exp.getStaticContext().buildDocument(inputSource);
			dynamicContext.setContextItem(document);
			exp.run(dynamicContext, result, props);

			final Reader urlListReader = new InputStreamReader(
					new ByteArrayInputStream(urllist.toByteArray()), OUTPUT_ENCODING);
			urllist.close();

			try {
				urlList = urlListParser.parse(urlListReader);
			} catch (ParserException pe) {
				throw new TransformerException("Failed to parse URL list from transformed document.",
						pe);
			} finally {
				urlListReader.close();
			}
		} else if (tType.getName().equals("XSLT-LEG")) {
			// Legacy XSLT is accepted only by getThreadListFromDocument, not for URL lists.
			throw new TransformerException(
					"URL list transformation does not have support for the old XSLT transformations. "
							+ "Please provide a new URL transformation for this source.");
		} else {
			// Any other type name is rejected.
			throw new TransformerException("Unsupported transforumation type '" + tType.getName() + "'.");
		}

		// The parser may leave either list null. Both are replaced with empty lists so callers can
		// iterate without null checks.
		if (urlList.getPages() == null)
			urlList.setPages(new ArrayList<>());

		if (urlList.getThreads() == null)
			urlList.setThreads(new ArrayList<>());

		return urlList;
	}

	/**
	 * Creates and returns an instance of XMLReader.
	 * 
	 * @return XMLReader instance.
	 * @throws TransformerException
	 */
	private static XMLReader createDefaultXMLReader() throws TransformerException {
		XMLReader reader;
		try {
			// Uses the default SAX driver found through the JVM's standard lookup.
			reader = XMLReaderFactory.createXMLReader();
			// If the driver does not recognize one of these features, setFeature throws a
			// SAXException subclass, which surfaces as a TransformerException.
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// Do not resolve external entities from fetched documents.
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			throw new TransformerException("Failed to create XMLReader.", e);
		}
		return reader;
	}

	/**
	 * Method to extract a thread.
	 * 
	 * @param tidiedDocument
	 *            the document to extract info from.
	 * @param uri
	 *            the url to the raw document.
	 * @param transformation
	 *            the transformation that will extract a thread.
	 * @return a rawthread instance.
	 * @throws TransformerException
	 * @throws IOException
	 */
	public static RawThread getThreadListFromDocument(byte[] tidiedDocument, String uri,
			Transformation transformation) throws TransformerException, IOException {

		// Follows the same flow as the URL-list method but parses the output as a RawThread, and
		// it also accepts legacy XSLT.
		final TransformationType tType = transformation.getTransformationType();
		RawThread thread = new RawThread();

		if (tType.getName().equals("XSLT")) {

			final RawThreadParser parser = new RawThreadParser();
			final TransformerFactory factory = TransformerFactory.newInstance();
			final Transformer xslt = factory.newTransformer(new StreamSource(new StringReader(transformation
					.getTransformation())));
			xslt.setOutputProperty(OutputKeys.ENCODING, OUTPUT_ENCODING);

			// Create output stream and result stream.
			final ByteArrayOutputStream threadOS = new ByteArrayOutputStream();
			final Result result = new StreamResult(threadOS);

			xslt.clearParameters();
			xslt.setParameter("documentUri", uri);

			final XMLReader reader = createDefaultXMLReader();
			final SAXSource inputSource = new SAXSource(new InputSource(new ByteArrayInputStream(
					tidiedDocument)));
			inputSource.setXMLReader(reader);

			xslt.transform(inputSource, result);

			final Reader threadReader = new InputStreamReader(new ByteArrayInputStream(threadOS
					.toByteArray()), OUTPUT_ENCODING);
			threadOS.close();

			try {
				thread = parser.parse(threadReader);
			} catch (ParserException e) {
				throw new TransformerException("Failed to parse thread list from transformed document.",
						e);
			} finally {
				threadReader.close();
			}

		} else if (tType.getName().equals("XQUERY")) {

			final RawThreadParser parser = new RawThreadParser();
			
			final Configuration config = new Configuration();
			config.setValidation(false);
			config.setHostLanguage(Configuration.XQUERY);
			StaticQueryContext sqc = new StaticQueryContext(config);
			
			// This uses the thread-query cache slot with the same id check as the URL-list branch.
			if(cachedXQueryThread.get() == null || cachedXQueryThread.get().getId() != transformation.getTransformationId()) {
				cachedXQueryThread.remove();
				CachedXQuery cxq = new CachedXQuery();
				cxq.setCachedExpression(sqc.compileQuery(transformation.getTransformation()));
				cxq.setId(transformation.getTransformationId());
				cachedXQueryThread.set(cxq);
			}
			
			final XMLReader reader = createDefaultXMLReader();
			final XQueryExpression exp = cachedXQueryThread.get().getCachedExpression();
			final DynamicQueryContext dynamicContext = new DynamicQueryContext(config);
			final Properties props = new Properties();

			props.setProperty(OutputKeys.METHOD, "xml");
			props.setProperty(OutputKeys.INDENT, "yes");
			props.setProperty(OutputKeys.ENCODING, OUTPUT_ENCODING);

			final ByteArrayOutputStream threadOS = new ByteArrayOutputStream();
			final Result result = new StreamResult(threadOS);
			dynamicContext.clearParameters();
			dynamicContext.setParameter("documentUri", uri);

			final SAXSource inputSource = new SAXSource(new InputSource(new ByteArrayInputStream(
					tidiedDocument)));
			inputSource.setXMLReader(reader);
			
			DocumentInfo document = exp.getStaticContext().buildDocument(inputSource);
			dynamicContext.setContextItem(document);
			exp.run(dynamicContext, result, props);

			threadOS.flush();

			final Reader threadReader = new InputStreamReader(new ByteArrayInputStream(threadOS
					.toByteArray()), OUTPUT_ENCODING);
			threadOS.close();

			try {
				thread = parser.parse(threadReader);
			} catch (ParserException pe) {
				throw new TransformerException("Failed to parse thread list from transformed document.",
						pe);
			} finally {
				threadReader.close();
			}

		} else if (tType.getName().equals("XSLT-LEG")) {

			// The legacy stylesheet produces the old thread format, which is parsed and then
			// mapped field by field onto Entry objects.
			thread = new RawThread();

			final LegacyThreadParser parser = new LegacyThreadParser();
			LegacyThread legThread = null;

			final TransformerFactory factory = TransformerFactory.newInstance();
			final Transformer xslt = factory.newTransformer(new StreamSource(new StringReader(transformation
					.getTransformation())));

			xslt.setOutputProperty(OutputKeys.ENCODING, OUTPUT_ENCODING);

			// Create output stream and result stream.
			final ByteArrayOutputStream threadOS = new ByteArrayOutputStream();
			final Result result = new StreamResult(threadOS);

			xslt.clearParameters();
			// Legacy stylesheets take the page URI as "base" rather than "documentUri".
			xslt.setParameter("base", uri);

			XMLReader reader = createDefaultXMLReader();
			final SAXSource inputSource = new SAXSource(new InputSource(new ByteArrayInputStream(
					tidiedDocument)));
			inputSource.setXMLReader(reader);

			xslt.transform(inputSource, result);

			threadOS.flush();

			final Reader threadReader = new InputStreamReader(new ByteArrayInputStream(threadOS
					.toByteArray()), OUTPUT_ENCODING);

			try {
				legThread = parser.parse(threadReader);

				// The list is sized to the number of legacy entries, and each legacy entry becomes
				// exactly one Entry.
				final List<Entry> entries = new ArrayList<Entry>(legThread.getEntries().size());
				for (final LegacyEntry e : legThread.getEntries()) {
					final Entry entry = new Entry();
					entry.setAuthor(e.getFrom());
					entry.setAuthorId(e.getFromuid());
					entry.setMessage(e.getContent());
					entry.setParent(e.getParentid());
					entry.setRoot(e.getRootid());
					entry.setSubject(e.getTitle());
					entry.setTimestamp(e.getDate());
					entry.setUri(e.getUid());
					entry.setRealUrl(e.getRealUrl());
					entry.setAuthorRealUrl(e.getAuthorRealUrl());
					entry.setRootRealUrl(e.getRootRealUrl());
					// A parent equal to the root is cleared. For example, parentid "r1" with
					// rootid "r1" leaves parent null, while parentid "p7" with rootid "r1" keeps
					// "p7".
					if (entry.getParent() != null && entry.getParent().equals(entry.getRoot())) {
						entry.setParent(null);
					}

					entries.add(entry);
				}
				thread.setEntries(entries);

			} catch (ParserException pe) {
				throw new TransformerException("Failed to parse thread list from transformed document.",
						pe);
			} finally {
				threadOS.close();
				threadReader.close();
			}
		} else {
			throw new TransformerException("Unsupported transformation type'" + tType.getName() + "'.");
		}

		// Entries are guaranteed to be non-null, so an empty parse yields an empty list.
		if (thread.getEntries() == null)
			thread.setEntries(new ArrayList<Entry>());

		return thread;
	}
	
	/**
	 * Clear all cached XQuery compilations.
	 */
	public static void clearCachedXQueryTrans() {
		// Only the calling thread's cached queries are dropped. Other threads keep theirs until
		// they call this themselves or meet a different transformation id.
		cachedXQueryThread.remove();
		cachedXQueryURLList.remove();
	}
}
