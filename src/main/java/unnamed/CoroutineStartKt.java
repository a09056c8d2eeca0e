/*
 * Starts a suspend block, with or without a receiver, as a coroutine tied to the given completion
 * continuation. Each function checks its arguments, creates the coroutine through
 * CoroutineIntrinsics, passes it through CoroutineIntrinsics.intercepted, and resumes it once by
 * calling onResult with UnitValue.INSTANCE.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class CoroutineStartKt {
    public static final <T> void startCoroutine(SuspendBlock<? super Continuation<? super T>, ? extends Object> suspendBlock, Continuation<? super T> continuation) {
        // Both checks throw before any coroutine is created if the block or the completion is
        // null.
        Intrinsics.checkNotNullParameter(suspendBlock, "$this$startCoroutine");
        Intrinsics.checkNotNullParameter(continuation, "completion");
        Continuation interceptContinuationIfNeeded = CoroutineIntrinsics.intercepted(CoroutineIntrinsics.createCoroutine(suspendBlock, continuation));
        UnitValue unitValue = UnitValue.INSTANCE;
        ResultCompanion.Companion companion = ResultCompanion.Companion;
        ResultCompanion.wrap(unitValue);
        interceptContinuationIfNeeded.onResult(unitValue);
    }

    public static final <R, T> void startCoroutineWithReceiver(SuspendBlockWithReceiver<? super R, ? super Continuation<? super T>, ? extends Object> suspendBlockWithReceiver, R r, Continuation<? super T> continuation) {
        Intrinsics.checkNotNullParameter(suspendBlockWithReceiver, "$this$startCoroutine");
        Intrinsics.checkNotNullParameter(continuation, "completion");
        Continuation interceptedContinuationIfNeeded = CoroutineIntrinsics.intercepted(CoroutineIntrinsics.createCoroutineWithReceiver(suspendBlockWithReceiver, r, continuation));
        UnitValue unitValue = UnitValue.INSTANCE;
        ResultCompanion.Companion companion = ResultCompanion.Companion;
        ResultCompanion.wrap(unitValue);
        interceptedContinuationIfNeeded.onResult(unitValue);
    }
}
