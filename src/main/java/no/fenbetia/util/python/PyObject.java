/*
 * Renders a value in Python style: null as None, strings in double quotes, and anything else
 * through its own toString.
 */
package no.fenbetia.util.python;

public class PyObject {
	public static String toString(final Object o) {
		if (o == null) {
			return "None";
		}
		if (o instanceof String) {
			return "\""  + o.toString() + "\"";
		}
		return o.toString();
	}
}
