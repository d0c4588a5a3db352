/*
 * Dispatches a Python-style literal on its first non-whitespace character: braces, brackets and
 * parentheses go to the container evaluators, which call back into this instance for each element.
 * Quotes go to PyStringEvaluator, digits to PyDigitEvaluator and letters to PyExpressionEvaluator.
 * Any other first character yields null.
 */
package no.fenbetia.util.python;

import no.fenbetia.util.ExpressionEvaluator;

public class CompositePyExpressionEvaluator extends BasePyParser implements ExpressionEvaluator {
	private static final int DICT_TYPE = 0;
	private static final int LIST_TYPE = 1;
	private static final int TUPLE_TYPE = 2;
	private static final int STRING_TYPE = 3;
	private static final int EXPR_TYPE = 4;
	private static final int DIGIT_TYPE = 5;
	private static final int UNKNOWN_TYPE = -1;
	
	public Object eval(final String expr) {
		if (expr == null) {
			return null;
		}
		
		log("Evaluating expression \"" + expr + "\"");
		// Trimming lets getType read the type from charAt(0); an empty or all-whitespace string
		// makes that charAt throw StringIndexOutOfBoundsException.
		String s = expr.trim();
		
		int exprType = getType(s);
		ExpressionEvaluator p = null;
		
		switch (exprType) {
			case UNKNOWN_TYPE: return null;
			// A fresh evaluator is built for each call, and the container evaluators receive this
			// instance so that nested values use the same dispatch.
			case DICT_TYPE: p = new PyDictEvaluator(this); break;
			case LIST_TYPE:	p = new PyListEvaluator(this); break;
			case TUPLE_TYPE: p = new PyTupleEvaluator(this); break;
			case STRING_TYPE: p = new PyStringEvaluator(); break;
			case EXPR_TYPE:	p = new PyExpressionEvaluator(); break;
			case DIGIT_TYPE: p = new PyDigitEvaluator(); break;
		}
		
		if (p == null) {
			return null;
		}
		
		return p.eval(s);
	}

	protected int getType(final String expr) {
		char typeDeterminator = expr.charAt(0);
		if (typeDeterminator == '{') {
			return DICT_TYPE;
		} else if (typeDeterminator == '[') {
			return LIST_TYPE;
		} else if (typeDeterminator == '(') {
			return TUPLE_TYPE;
		} else {
			if ((typeDeterminator == '"') || (typeDeterminator == '\'')) {
				return STRING_TYPE;
			} else if (Character.isDigit(typeDeterminator)) {
				return DIGIT_TYPE;
			} else if (Character.isLetter(typeDeterminator)) {
				return EXPR_TYPE;
			} else {
				return UNKNOWN_TYPE;
			}
		}
	}
}
