package no.altavia.customcrawler.utils.executors;

import java.io.IOException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;

/**
 * This class implements the MethodExecutor interface and provides
 * the method invocation ability for the HttpCrawler class.
 *
 */
public class HttpExecutor implements MethodExecutor {
	
	/** The HTTP client object used to invoke the target resources */
	private HttpClient httpClient;
	
	/**
	 * The default constructor creates an instance of the HttpClient
	 */
	public HttpExecutor(){
		// One client serves every request made through this executor.
		httpClient = new HttpClient();
	}//end constructor
	
	/**
	 * The override close method, does nothing
	 */
	public void close(){		
	}//end method close
	
	/**
	 * This tries to execute any given HttpMethod
	 * @param method - the HttpMethod object to execute
	 * @return byte[] - the response body
	 * @throws HttpException - if the request or reading the response fails
	 */
	public byte[] executeMethod(HttpMethod method) throws HttpException{
		try{
			// The status code is ignored, so the body of an error response is returned like any
			// other.
			getHttpClient().executeMethod(method);
		}catch(IOException exception){
			// Failures are rethrown as HttpException with the URL in the message. Only the message
			// of the cause is kept.
			throw new HttpException("There was problem reaching the webpage and the message from the executor was " +
			exception.getMessage()+"\n The url was:"+method.getURI());
		}//end try
		
	try{
			// The whole response body is read into memory.
			return method.getResponseBody();
		}catch(IOException e) {
			throw new HttpException("Failed to retrive responsebody and the message was: " +
			e.getMessage()+"\n The url was:"+method.getURI());			
		}//end try
	}//end method executeMethod
	
	
	/**
	 * @return the httpClient
	 */
	public HttpClient getHttpClient() {
		return httpClient;
	}//end method getHttpClient

	/**
	 * @param httpClient the httpClient to set
	 */
	public void setHttpClient(HttpClient httpClient) {
		this.httpClient = httpClient;
	}
	
}//end class HttpExecutor
