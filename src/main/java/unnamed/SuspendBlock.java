package unnamed;

/**
 * A function of one argument.
 */
public interface SuspendBlock<P1, R> extends FunctionBase<R> {

    /**
     * Applies the function to its single argument and returns the result.
     */
    R map(P1 arg);
}
