/*
 * Runs HTTP methods through a ProxyWebLoadDistributor, which is given the caller's HttpClient and
 * a server list read from a fixed file at construction. Before each call, executeMethod applies
 * the cookies handler to the distributor's client, or tells the method to ignore cookies. It then
 * executes the method. Distributor or cookie failures, statuses of 400 and up, and a missing body
 * all end as HttpException.
 */
package no.altavia.agents.core.utils.web;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import no.altavia.agents.core.utils.HttpHeaderUtils;
import no.altavia.commons.distribution.webload.WLDException;
import no.altavia.commons.distribution.webload.proxy.ProxyWebLoadDistributor;
import no.altavia.commons.net.cookies.CookiesHandler;
import no.altavia.commons.net.cookies.CookiesHandlerException;
import no.altavia.domain.xml.config.HttpProxyDistribution;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;

/**
 * The implementation of an MethodExecutor that distributes the method
 * executions over a range of HTTP proxy servers.
 * 
 * The proxy servers are loaded from a fixed proxy list file when the
 * executor is created.
 * 
 * 
 */
public class ProxyDistributedExecutor implements MethodExecutor {
	
	private ProxyWebLoadDistributor distributor;
	private HttpProxyDistribution configuration;
	/**
	 * Null by default, which makes every request ignore cookies; set it before executeMethod for
	 * cookies to be handled.
	 */
	private CookiesHandler cookiesHandler;
	
	public ProxyDistributedExecutor(HttpClient client, HttpProxyDistribution config) 
	throws IOException {
		
		configuration = config;
		distributor = new ProxyWebLoadDistributor();
		distributor.setHttpClient(client);
		
		// The server list always comes from this absolute path; a missing file makes the
		// constructor throw FileNotFoundException, and the stream is closed once loading ends.
		try (InputStream in = new FileInputStream("/var/lib/altavia/proxylist.conf")) {
			distributor.loadServers(in);
		}
	}
	
	public void close() {
		distributor.close();
	}

	public byte[] executeMethod(HttpMethod method) throws HttpException {
		
		int status;
		try {
			// The handler works on the client held by the distributor, not on the method.
			if (cookiesHandler != null)
				cookiesHandler.handleCookies(distributor.getHttpClient());
			else
				method.getParams().setCookiePolicy("ignoreCookies");
            
			status = distributor.executeMethod(method);
            
		} catch (WLDException e) {
			String message = "Failed to execute GET with ProxyDistributedExecutor for " +
					method.getURI().toString();
			if (e.getMessage() != null)
				message += ": " + e.getMessage();
			
			throw new HttpException(message, e);
		} catch (CookiesHandlerException e) {
			throw new HttpException("An error occured while handling cookies: " + e.getMessage(), e);
		}
		
		// A status of 400 or more fails with a message holding the status line, both header sets
		// and, when readable, the body; a failure to read the body just leaves it out.
		if (status >= 400) {
			String message = "GET request for " + method.getURI() +
				" did not succeed. Response status: " + method.getStatusLine() + "\n\n" +
				"# Request headers:\n\n" + 
				HttpHeaderUtils.toString(method.getRequestHeaders()) + "\n" +
				"# Response headers:\n\n" + 
				HttpHeaderUtils.toString(method.getResponseHeaders());
			
			try {
				byte[] responseBody = method.getResponseBody();
				message += "\n# Response body:\n\n" +
				((responseBody == null) ? "Response body not available." : new String(responseBody));
			} catch (IOException e) {
				// Unable to get the response body.
			}
			
			throw new HttpException(message);
		}
		
		// Any failure here, including the null-body HttpException thrown inside the try, is caught
		// and wrapped again, so the caller sees the generic body message with the inner one
		// appended.
		try {			
			byte[] responseBody = method.getResponseBody();
			if (responseBody == null)
				throw new HttpException("Response body is null.");
			
			return responseBody;
		
		} catch (Exception e) {
			
			String message = "Failed to get response body from HTTP client.";
			if (e.getMessage() != null)
				message += " Message reported: " + e.getMessage();
			
			throw new HttpException(message, e);
		}
	}

	public CookiesHandler getCookiesHandler() {
		return cookiesHandler;
	}

	public void setCookiesHandler(CookiesHandler handler) {
		cookiesHandler = handler;
	}
}
