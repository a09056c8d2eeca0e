/*
 * Base for lambda objects with a fixed arity that print as a lambda when they have no completion
 * and as a continuation otherwise.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class LambdaBase2 extends ContinuationImpl implements FunctionBase<Object> {
    public final int arity;

    public LambdaBase2(int arity, Continuation<Object> completion) {
        super(completion);
        this.arity = arity;
    }

    @Override
    public int getArity() {
        return arity;
    }

    @Override
    public String toString() {
        String s;
        // without a completion this is a lambda, otherwise a continuation
        if (getCompletion() == null) {
            s = Reflection.renderLambdaToString(this);
            // Throws with the given expression text if the renderer returns null.
            Intrinsics.checkExpressionValueIsNotNull(s, "Reflection.renderLambdaToString(this)");
        } else {
            s = super.toString();
        }
        return s;
    }
}
