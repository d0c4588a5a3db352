package no.fenbetia.login;

import java.io.IOException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.ConfirmationCallback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.TextOutputCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * Answers a login module's name and password callbacks with the user name and password it was
 * made with; informational texts are passed over and
 * confirmations take the module's default.
 */
public class StaticUsernamePasswordCH implements CallbackHandler {

	private final String userName;

	private final String password;

	public StaticUsernamePasswordCH(final String userName, final String password) {
		this.userName = userName;
		this.password = password;
	}

	public void handle(final Callback[] callbacks) throws IOException, UnsupportedCallbackException {
		for (Callback callback : callbacks) {
			if (callback instanceof NameCallback) {
				((NameCallback) callback).setName(userName);
			} else if (callback instanceof PasswordCallback) {
				((PasswordCallback) callback).setPassword(password == null ? null : password.toCharArray());
			} else if (callback instanceof ConfirmationCallback) {
				// The login is confirmed as the module proposes.
				ConfirmationCallback confirmation = (ConfirmationCallback) callback;
				confirmation.setSelectedIndex(confirmation.getDefaultOption());
			} else if (!(callback instanceof TextOutputCallback)) {
				// An informational text needs no answer.
				throw new UnsupportedCallbackException(callback);
			}
		}
	}
}
