/*
 * Connects a cancellable continuation to a parent job. invoke receives a cause and forwards it to
 * childCancelled, which cancels the child continuation.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ChildContinuation extends JobBase<CoroutineJob> {

    public final CancellableContinuationImpl<?> child;

    public ChildContinuation(CoroutineJob parent, CancellableContinuationImpl<?> child) {
        super(parent);
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        Intrinsics.checkParameterIsNotNull(child, "child");

        this.child = child;
    }

    @Override
    public Object invoke(Object cause) {
        childCancelled((Throwable) cause);
        return Unit.INSTANCE;
    }

    @Override
    public void childCancelled(Throwable cause) {
        // The cause passed in is not used here. The child computes its own cancellation cause from
        // the inherited job field.
        child.parentCancelled(child.getContinuationCancellationCause(job));
    }

    @Override
    public String toString() {
        return "ChildContinuation[" + child + ']';
    }
}
