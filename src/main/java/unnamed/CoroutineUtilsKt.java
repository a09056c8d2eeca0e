/*
 * Starts a suspending block as a coroutine, with or without a receiver, and reports its outcome to
 * a completion continuation. Each overload builds the coroutine from the block and the completion
 * and passes it through CoroutineIntrinsics.intercepted. It then resumes it once with the Unit
 * value, which runs it up to its first suspension. A Throwable raised while building or during
 * that first resume is turned into a failure result and handed to completion.resumeWith, so it
 * never reaches the caller.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Starts suspending blocks and resumes them cancellably; a failure while starting
 * is passed to the completion.
 */
public final class CoroutineUtilsKt {
    /**
     * Starts the block with the given receiver; its result goes to [completion].
     */
    public static final  <R, T> void startCoroutineCancellable(
            final SuspendBlockWithReceiver<? super R, ? super Continuation<? super T>, ? extends Object> $this$startCoroutineCancellable,
            R receiver,
            Continuation<? super T> completion) {
        // These null checks sit outside the try, so a null block or completion throws straight to
        // the caller and is never reported to the completion.
        Intrinsics.checkParameterIsNotNull($this$startCoroutineCancellable, "$this$startCoroutineCancellable");
        Intrinsics.checkParameterIsNotNull(completion, "completion");
        try {
            Continuation continuation = CoroutineIntrinsics.intercepted(CoroutineIntrinsics.createCoroutineUnintercepted($this$startCoroutineCancellable, receiver, completion));
            // The start value is Unit because the block takes no input beyond its receiver and the
            // completion.
            ContinuationUtils.resume(continuation, UnitValue.INSTANCE);
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            // resumeWith is given the failure object built from the exception, not the raw
            // Throwable.
            Object failure = ResultKt.createFailure(e);
            Result.access$constructor_impl(failure);
            completion.resumeWith(failure);
        }
    }

    /**
     * Starts the block; its result goes to [completion].
     */
    public static final <T> void startCoroutineCancellable(
            final SuspendBlock<? super Continuation<? super T>, ? extends Object> $this$startCoroutineCancellable,
            Continuation<? super T> completion) {
        // As in the receiver overload, a null argument throws here, before the try can route it to
        // the completion.
        Intrinsics.checkParameterIsNotNull($this$startCoroutineCancellable, "$this$startCoroutineCancellable");
        Intrinsics.checkParameterIsNotNull(completion, "completion");
        try {
            Continuation continuation = CoroutineIntrinsics.intercepted(CoroutineIntrinsics.createCoroutineUnintercepted($this$startCoroutineCancellable, completion));
            ContinuationUtils.resume(continuation, UnitValue.INSTANCE);
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            Object failure = ResultKt.createFailure(e);
            Result.access$constructor_impl(failure);
            completion.resumeWith(failure);
        }
    }
}
