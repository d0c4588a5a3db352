/*
 * Single-method contract turning an expression string into an object, implemented by the
 * Python-literal evaluators.
 */
package no.fenbetia.util;

/**
 * Evaluates expressions.
 * 
 *
 */
public interface ExpressionEvaluator {
	Object eval(String expr);
}
