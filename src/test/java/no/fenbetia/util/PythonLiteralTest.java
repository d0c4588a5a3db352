/*
 * Checks E.eval, which turns Python literal text into Java values, and PyObject.toString, which
 * writes them back out.
 */
package no.fenbetia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import no.fenbetia.util.python.PyList;
import no.fenbetia.util.python.PyObject;

import org.junit.Test;

public class PythonLiteralTest {

    @Test
    public void nestedLiteralBecomesJavaValues() {
        // Dicts become Maps and lists and tuples become Lists. None becomes null, numbers become
        // Numbers, and strings in either quote style become Strings.
        Map dict = (Map) E.eval("{'a': [1, 2.5, None], 'b': ('x', \"y\")}");
        assertEquals(2, dict.size());
        List a = (List) dict.get("a");
        assertEquals(3, a.size());
        assertEquals(1, ((Number) a.get(0)).intValue());
        assertEquals(2.5, ((Number) a.get(1)).doubleValue(), 0.0);
        assertNull(a.get(2));
        assertEquals(Arrays.asList("x", "y"), dict.get("b"));
        assertEquals("[1, 2.5, None]", PyObject.toString(a));
        // When written back, None stays None, strings take double quotes and a tuple is written as
        // a list.
        assertEquals("{\"b\": [\"x\", \"y\"]}", PyObject.toString(E.eval("{'b': ('x', 'y')}")));
    }

    @Test
    public void emptyAndTrailingCommaSequences() {
        assertTrue(((List) E.eval("[]")).isEmpty());
        assertTrue(E.eval("()") instanceof PyList);
        // Trailing commas and blank space inside empty brackets must be accepted, and (1,) gives a
        // one-element list.
        assertEquals(2, ((List) E.eval("[1, 2,]")).size());
        assertEquals(1, ((List) E.eval("(1,)")).size());
        assertTrue(((List) E.eval("[ ]")).isEmpty());
        assertTrue(((Map) E.eval("{ }")).isEmpty());
        assertEquals(2, ((List) E.eval("[1, 2 , ]")).size());
        assertEquals(1, ((Map) E.eval("{'a': 1, }")).size());
        assertEquals("", E.eval("''"));
    }

    @Test
    public void bareWordsBeforeDelimiters() {
        List l = (List) E.eval("[None, 1]");
        assertNull(l.get(0));
        assertEquals(1, ((Number) l.get(1)).intValue());
        Map m = (Map) E.eval("{'a': True, 'b': 2}");
        assertEquals("True", m.get("a").toString());
        assertEquals(2, ((Number) m.get("b")).intValue());
        Locale before = Locale.getDefault();
        // The German locale uses a comma as decimal separator, so this checks that 2.5 is read the
        // same whatever the default locale is. The finally block restores the old locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals(2.5, ((Number) ((List) E.eval("[2.5]")).get(0)).doubleValue(), 0.0);
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void malformedLiteralGivesNull() {
        // An unclosed list or a missing colon gives null rather than an exception.
        assertNull(E.eval("[1, 2"));
        assertNull(E.eval("{'a' 1}"));
    }
}
