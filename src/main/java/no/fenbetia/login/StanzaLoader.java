/*
 * Sets the JVM-wide JAAS login configuration file property to the given path.
 */
package no.fenbetia.login;

public class StanzaLoader {
		
	public static void setStanza(String file) {
		System.setProperty("java.security.auth.login.config", file);
	}
}
