package no.fenbetia.util;

import no.fenbetia.util.python.CompositePyExpressionEvaluator;

public class E {
    /**
     * Each thread gets its own evaluator. installEvaluator replaces only the calling thread's
     * instance.
     */
    private static ThreadLocal evaluator =
            new ThreadLocal(){
                @Override
            protected synchronized Object initialValue() {
              return new CompositePyExpressionEvaluator();
            }
    };

    /**
     * Any exception is swallowed and returned as null, the same result as an expression that
     * evaluates to None.
     */
    public static Object eval(final String expr) {
        try {
            Object o = ((ExpressionEvaluator)evaluator.get()).eval(expr);
        return o;
        }
        catch (Exception e) {
            return null;
        }
    }

    public static void installEvaluator(final ExpressionEvaluator e) {
        evaluator.set(e);
    }
}
