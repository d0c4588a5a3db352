/*
 * Logs a user in through JAAS: authenticate builds a LoginContext for the configuration entry
 * named by schemeName, with a StaticUsernamePasswordCH handler holding the stored credentials, and
 * getSubject returns that context's Subject. Calling getSubject before authenticate throws
 * IllegalStateException.
 */
package no.fenbetia.login;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SimpleSchemeAuth {

	private String schemeName = null;

	private String userName = null;

	private String password = null;

	private LoginContext loginContext;

	private Log log = LogFactory.getLog(getClass());

	public SimpleSchemeAuth(final String schemeName, final String userName, final String password) {
		this.schemeName = schemeName;
		this.userName = userName;
		this.password = password;
	}

	public final boolean authenticate() {
		try {
			loginContext = new LoginContext(schemeName, new StaticUsernamePasswordCH(userName, password));
			loginContext.login();
			return true;
		} catch (Exception e) {
			log.info("Error logging in. " + e.getMessage());
			return false;
		}
	} // end authenticate



	public final Subject getSubject() {
		if (loginContext == null) {
			throw new IllegalStateException("Login failed");
		}
		return (loginContext.getSubject());
	} // end getSubject

}
