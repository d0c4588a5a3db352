package no.fenbetia.util.python;

/**
 * A list closed by ')' instead of ']'; the result is a PyList.
 */
public class PyTupleEvaluator extends PyListEvaluator {
		
		public PyTupleEvaluator(final CompositePyExpressionEvaluator evaluator) {
			super(evaluator);
			endBracket = ')';
		}
	}
