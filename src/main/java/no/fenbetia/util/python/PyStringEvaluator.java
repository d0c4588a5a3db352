package no.fenbetia.util.python;

import no.fenbetia.util.ExpressionEvaluator;

/**
 * Gets the quoted literal with both its quotes and returns the text between them, so "''" gives "".
 */
public class PyStringEvaluator extends BasePyParser implements ExpressionEvaluator {
		public Object eval(final String expr) {
			String trimmedValue = expr.trim();
			
			log("Evaluating string " + trimmedValue);
			return trimmedValue.substring(1, trimmedValue.length() - 1);
		}
	}
