/*
 * Raw HashMap whose toString renders entries in Python dict syntax, e.g. {"a": 1}, formatting keys
 * and values through PyObject.toString; entry order follows the HashMap's iteration order.
 */
package no.fenbetia.util.python;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

@SuppressWarnings("serial")
public class PyDict extends HashMap {

	@Override
	public String toString() {
		StringBuffer dictionary = new StringBuffer("{");
		
		Set keys = keySet();
		Iterator keyIt = keys.iterator();
		while (keyIt.hasNext()) {
			Object keyName = keyIt.next();
			Object o = get(keyName);
			
			dictionary.append(PyObject.toString(keyName) + ": " + PyObject.toString(o));
			if (keyIt.hasNext()) {
				dictionary.append(", ");
			}
		}
		dictionary.append("}");
		return dictionary.toString();
	}
}
