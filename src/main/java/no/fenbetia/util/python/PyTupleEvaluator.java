package no.fenbetia.util.python;

import java.util.List;

import no.fenbetia.util.ExpressionEvaluator;

/**
 * Elements are comma-separated and closed by ')', and the result is a PyList.
 */
public class PyTupleEvaluator extends BasePySequenceEvaluator implements ExpressionEvaluator {
		
		protected char endBracket = ')';
		protected char valueDelimitor = ',';
				
		public PyTupleEvaluator(final CompositePyExpressionEvaluator evaluator) {
			super(evaluator);
		}
		
		@Override
		protected char getValueDelimitor() {
			return valueDelimitor;
		}

		@Override
		protected char getEndOfSequenceBracket() {
			return endBracket;
		}

		@Override
		protected List getListInstance() {
			return new PyList();
		}
	}
