/*
 * Builds error-message strings from throwables: errorMsg pairs a caller message with one
 * exception's message, and deepErrorMsg walks the whole cause chain.
 */
package no.fenbetia.exception;

public final class Ex {

	private Ex() {
	}

	public static String errorMsg(final String errorMsg, final Throwable e) {
		return errorMsg(errorMsg, e, false);
	}

	public static String errorMsg(final String errorMsg, final Throwable e, final boolean addExceptionClassName) {
		String exceptionClassName = "";
		if (addExceptionClassName) {
			exceptionClassName = new StringBuilder(" -- ").append(e.getClass().getName()).toString();
		}
		// A null errorMsg becomes "null"; e.g. ("Save failed", e) gives "Save failed -- cause: "
		// followed by e.getMessage().
		return new StringBuilder(String.valueOf(errorMsg)).append(exceptionClassName).append(" -- cause: ").append(e.getMessage()).toString();
	}

	public static String deepErrorMsg(final Throwable e) {
		String errorMessage = "";
		Throwable throwable = e;
		while (throwable != null) {
			// Each level adds its message and class, and " -- cause: " goes only between levels.
			errorMessage += throwable.getMessage() + " (" + throwable.getClass() + ") ";
			throwable = throwable.getCause();
			if (throwable != null) {
				errorMessage += " -- cause: ";
			}
		}
		return errorMessage;
	}

}
