package no.fenbetia.util.python;

import java.text.NumberFormat;

import no.fenbetia.util.ExpressionEvaluator;

public class PyDigitEvaluator extends BasePyParser implements ExpressionEvaluator {
		public Object eval(final String expr) {
			String trimmedValue = expr.trim();
			
			log("Evaluating number " + trimmedValue);
			Number n = null;
			try {
				// Uses the default locale, so the decimal separator depends on it. Unparseable
				// text gives null.
				n = NumberFormat.getInstance().parse(trimmedValue);
			} catch (Exception e) {}
			return n;
		}
	}
