/*
 * Adds a one-argument invoke that takes a P and returns an R.
 */
package unnamed;

/**
 * A function of one argument (kotlin.jvm.functions.Function1 in the coroutine code copied here).
 */
public interface ThrowableCallback<P, R> extends Function<R> {
    R invoke(P p);
}
