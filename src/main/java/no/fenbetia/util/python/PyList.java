/*
 * Raw ArrayList printed in Python list syntax through PyObject.toString, e.g. [1, "a", None]; an
 * empty list prints as an empty string rather than "[]".
 */
package no.fenbetia.util.python;

import java.util.ArrayList;
import java.util.Iterator;

@SuppressWarnings("serial")
public class PyList extends ArrayList {
	@Override
	public String toString() {
		if (this.size() == 0) {
			return "";
		}
		
		StringBuffer list = new StringBuffer("[");
		Iterator itemIt = iterator();
		while (itemIt.hasNext()) {
			Object o = itemIt.next();
			list.append(PyObject.toString(o));
			if (itemIt.hasNext()) {
				list.append(", ");
			}
		}
		list.append("]");
		return list.toString();
	}
}
