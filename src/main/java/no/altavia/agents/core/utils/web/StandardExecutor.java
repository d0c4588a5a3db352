/*
 * Runs each HTTP method directly on the HttpClient given to setHttpClient, which must be set
 * before executeMethod. Cookies are handled as in ProxyDistributedExecutor: the handler acts on
 * the client, or the method is told to ignore cookies. Transport IOExceptions, cookie failures,
 * statuses of 400 and up and a missing body all end as HttpException, keeping the cause where
 * there is one.
 */
package no.altavia.agents.core.utils.web;

import java.io.IOException;

import no.altavia.agents.core.utils.HttpHeaderUtils;
import no.altavia.commons.net.cookies.CookiesHandler;
import no.altavia.commons.net.cookies.CookiesHandlerException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;

/**
 * The standard MethodExecutor simply executes the method using the HttpClient specified.
 *
 */
public class StandardExecutor implements MethodExecutor {
	private HttpClient httpClient;
    private CookiesHandler cookiesHandler;
	
	public HttpClient getHttpClient() {
		return httpClient;
	}

	public void setHttpClient(HttpClient httpClient) {
		this.httpClient = httpClient;
	}

	public byte[] executeMethod(HttpMethod method) throws HttpException {

		int status;
		try {
            if (cookiesHandler != null)
                cookiesHandler.handleCookies(httpClient);
            else
                method.getParams().setCookiePolicy("ignoreCookies");
            
			// An IOException from the client, such as a failed connection, is reported with the
			// method's URI.
			status = httpClient.executeMethod(method);
            
		} catch (IOException e) {
			String message = "Failed to execute GET with StandardExecutor for " +
					method.getURI().toString();
			if (e.getMessage() != null)
				message += ": " + e.getMessage();
			
			throw new HttpException(message, e);
		} catch (CookiesHandlerException e) {
            String message = 
                "An error occured while handling cookies: " + e.getMessage();
            throw new HttpException(message, e);
        }
		
		// For example, a 404 reply becomes an HttpException whose message lists the status line,
		// the request and response headers, and the body decoded with the platform default
		// charset.
		if (status >= 400) {
			String message = "Request for " + method.getURI() +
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
		
		// The null-body HttpException is caught by the catch below and wrapped again, so its text
		// ends up after the generic message.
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

	/**
	 * Nothing is released; the HttpClient is left as the caller set it.
	 */
	public void close() {
		
	}

	public CookiesHandler getCookiesHandler() {
		return cookiesHandler;
	}

	public void setCookiesHandler(CookiesHandler handler) {
		cookiesHandler = handler;
	}
}
