/*
 * Logs into a web site in up to two HTTP requests and reports whether the login worked. If an
 * initial URL is configured, a GET to it collects the response headers and Set-Cookie pairs into
 * two maps. A Groovy script from the Login config then runs with those maps bound as "headers" and
 * "cookies" and returns the form fields. The fields go to the login URL as a query string (GET) or
 * as request parameters (POST). Success means the response body contains the configured search
 * string.
 */
package no.altavia.agents.core.login;

import groovy.lang.Binding;
import groovy.lang.GroovyShell;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import no.altavia.agents.core.utils.web.MethodExecutor;
import no.altavia.domain.xml.config.Login;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.util.ParameterParser;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LoginHandler {
	/**
	 * Both requests go through the same MethodExecutor. Any exception is logged and gives false,
	 * and each connection is released in a finally block.
	 */
	public static boolean performLogin(MethodExecutor methodExecutor, Login loginInfo) {

		Log log = LogFactory.getLog(LoginHandler.class);

		String initUrl = loginInfo.getInitUrl();

		Map<String, String> headers = new HashMap<String, String>();
		Map<String, String> cookies = new HashMap<String, String>();

		// A null or empty init URL skips the first request, so the script sees empty header and
		// cookie maps.
		if (initUrl != null && initUrl.length() > 0) {

			GetMethod get = new GetMethod(initUrl);

			try {
				methodExecutor.executeMethod(get);

				Header[] responseHeaders = get.getResponseHeaders();

				for (Header header : responseHeaders) {
					// Name/value pairs from every Set-Cookie header go into one map, so a later
					// header with the same cookie name overwrites an earlier one. Attributes such
					// as path or expires are pairs of their own.
					if (header.getName().equalsIgnoreCase("Set-Cookie")) {
						ParameterParser parser = new ParameterParser();
						List<NameValuePair> cookieList = parser.parse(header.getValue(), ';');

						for (NameValuePair pair : cookieList) {
							cookies.put(pair.getName(), pair.getValue());
						}
					}
					// Headers are keyed by their exact name, so a repeated header keeps only its
					// last value.
					headers.put(header.getName(), header.getValue());
				}
			} catch (Exception ex) {
				log.error("Failed to request initial page.", ex);
				// Returning here skips the script entirely, while the finally block still releases
				// the connection.
				return false;
			} finally {
				get.releaseConnection();
			}

		}

		Binding binding = new Binding();
		binding.setVariable("headers", headers);
		binding.setVariable("cookies", cookies);

		GroovyShell shell = new GroovyShell(binding);
		Map<String, String> result;
		HttpMethod httpMethod = null;

		try {
			// The script must evaluate to a Map. Any other result makes the cast throw, which the
			// catch below turns into false.
			result = (Map<String, String>) shell.evaluate(loginInfo.getScript());

			String method = loginInfo.getMethod();

			// The method name is matched ignoring case, so "get" and "Post" are accepted.
			if (method.equalsIgnoreCase("GET")) {
				String url;

				// Appends "?" only if the URL lacks one, else "&" unless the URL ends in "?". For
				// example "/login" with {user=a, pw=b} gives "/login?user=a&pw=b", in the map's
				// iteration order and URL-encoded as UTF-8.
				url = loginInfo.getUrl().endsWith("?") ? loginInfo.getUrl()
						: loginInfo.getUrl() + (loginInfo.getUrl().indexOf('?') > -1 ? "&" : "?");
				url += convertMapToGetParamSequence(result);

				httpMethod = new GetMethod(url);
				methodExecutor.executeMethod(httpMethod);

				byte[] bytes = httpMethod.getResponseBody();
				// The bytes are decoded with the platform default charset, while the POST branch
				// uses getResponseBodyAsString.
				String response = new String(bytes);

				return (response.indexOf(loginInfo.getSuccessSearchString()) > -1);

			} else if (method.equalsIgnoreCase("POST")) {
				String url = loginInfo.getUrl();
				httpMethod = new PostMethod(url);
				((PostMethod) httpMethod).addParameters(convertMapToNameValuePairs(result));

				methodExecutor.executeMethod(httpMethod);

				String response = httpMethod.getResponseBodyAsString();
				return (response.indexOf(loginInfo.getSuccessSearchString()) > -1);
			}

			// any other method is not supported
			return false;

		} catch (Exception e) {
			log.error("Failed to compile login script.", e);
			return false;
		} finally {
			if (httpMethod != null)
				httpMethod.releaseConnection();
		}
	}

	private static String convertMapToGetParamSequence(Map<String, String> map) throws UnsupportedEncodingException {
		String params = "";

		Set<String> keys = map.keySet();
		for (String key : keys) {
			params += URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(String.valueOf(map.get(key)), "UTF-8") + "&";
		}

		// Drops the trailing "&". For example {a=1} gives "a=1&", then "a=1", and an empty map
		// gives "". Null values are sent as the text "null" because of String.valueOf.
		return params.length() > 0 ? params.substring(0, params.length() - 1) : params;
	}

	/**
	 * Pairs follow the map's key iteration order, and null values stay null in the pair.
	 */
	private static NameValuePair[] convertMapToNameValuePairs(Map<String, String> map) {
		NameValuePair[] pairs = new NameValuePair[map.size()];

		Set<String> keys = map.keySet();
		int i = 0;
		for (String key : keys) {
			pairs[i++] = new NameValuePair(key, map.get(key));
		}

		return pairs;
	}
}
