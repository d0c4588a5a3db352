package no.altavia.customcrawler.utils.executors;

import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;

/**
 * This interface represents the function that is required from a 
 * executor
 *
 */
public interface MethodExecutor {

	/**
	 * This method tries to execute an HTTP method, the bytes that 
	 * function returns are the result.
	 * @param method - a method object
	 * @return byte[] - the response body
	 * @throws HttpException - if the execution fails
	 */
	public byte[] executeMethod(HttpMethod method) throws HttpException;
	
	/**
	 * The overrided close method
	 */
	public void close();
	

	
}//end interface MethodExecutor
