/*
 * Static entry point that evaluates expression strings with a per-thread ExpressionEvaluator. Each
 * thread lazily gets its own CompositePyExpressionEvaluator, and installEvaluator replaces it for
 * the calling thread only.
 */
package no.fenbetia.util;

import no.fenbetia.util.python.CompositePyExpressionEvaluator;

public class E {
    private static ThreadLocal<ExpressionEvaluator> evaluator =
            new ThreadLocal<ExpressionEvaluator>(){
                @Override
            protected synchronized ExpressionEvaluator initialValue() {
              return new CompositePyExpressionEvaluator();
            }
    };

    public static Object eval(final String expr) {
        try {
            return evaluator.get().eval(expr);
        }
        catch (Exception e) {
            return null;
        }
    }

    public static void installEvaluator(final ExpressionEvaluator e) {
        evaluator.set(e);
    }
}
