/*
 * Maps a bare word to null when it is exactly None, and otherwise wraps the trimmed text in a
 * PyExpression.
 */
package no.fenbetia.util.python;

import no.fenbetia.util.ExpressionEvaluator;

public class PyExpressionEvaluator extends BasePyParser implements ExpressionEvaluator {
		public Object eval(final String expr) {
			String trimmedValue = expr.trim();
			
			if (trimmedValue.equals("None")) {
				return null;
			}
			
			return new PyExpression(trimmedValue);
		}
	}
