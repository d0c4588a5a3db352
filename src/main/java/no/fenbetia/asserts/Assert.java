/*
 * Precondition helpers that throw AssertionException, wrapping an IllegalArgumentException for a
 * false expression or a NullPointerException for a null object.
 */
package no.fenbetia.asserts;

public final class Assert {

	private Assert() {
	}

	public static void assertTrue(final String errorMessage, final boolean expression) {
		if (expression) {
			return;
		}
		throw new AssertionException(new IllegalArgumentException(errorMessage));
	}

	public static void assertNotNull(final String errorMessage, final Object object) {
		if (object == null) {
			throw new AssertionException(new NullPointerException(errorMessage));
		}
	}

}
