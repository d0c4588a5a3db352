/*
 * Contract for running an HTTP method and returning its body bytes, with an optional cookies
 * handler set beforehand and close called when done.
 */
package no.altavia.agents.core.utils.web;

import no.altavia.commons.net.cookies.CookiesHandler;

import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;

/**
 * An implementation realizes the capability of executing HTTP methods. 
 * 
 */
public interface MethodExecutor {
	
    void setCookiesHandler(CookiesHandler handler);
    
    CookiesHandler getCookiesHandler();
	
	public byte[] executeMethod(HttpMethod method) throws HttpException;
	
	public void close();
}
