package no.fenbetia.util.python;

import java.text.NumberFormat;
import java.util.Locale;

import no.fenbetia.util.ExpressionEvaluator;

public class PyDigitEvaluator extends BasePyParser implements ExpressionEvaluator {
		public Object eval(final String expr) {
			String trimmedValue = expr.trim();
			
			log("Evaluating number " + trimmedValue);
			Number n = null;
			try {
				// Python literals write the decimal separator as '.', whatever the default locale.
				// Unparseable text gives null.
				n = NumberFormat.getInstance(Locale.ENGLISH).parse(trimmedValue);
			} catch (Exception e) {}
			return n;
		}
	}
