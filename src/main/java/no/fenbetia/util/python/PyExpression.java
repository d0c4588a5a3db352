/*
 * Holds a bare word verbatim and prints it back unchanged.
 */
package no.fenbetia.util.python;

public class PyExpression {
	public String strExpr;
	
	public PyExpression(final String s) {
		strExpr = s;
	}
	
	@Override
	public String toString() {
		return strExpr;
	}
}
