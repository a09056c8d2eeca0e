/*
 * Starts a suspending block on the caller's thread instead of through a dispatcher. The first two
 * methods call the block with the completion continuation, swap in the completion's thread context
 * for the call and restore it afterwards. They then resume the completion with the result or the
 * caught failure, unless the block reported suspension. startUndispatchedOrReturn runs the block
 * against a dispatched task and returns the value to the caller directly, or returns the suspended
 * marker when the result arrives later.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class CoroutineStarter {

    /**
     * Starts given block as a coroutine.
     */
    public static final <T> void startCoroutineUndispatched(ThrowableCallback<? super Continuation2<? super T>, ? extends Object> $this$startCoroutineUndispatched,
            Continuation2<? super T> completion) {
        Intrinsics.checkParameterIsNotNull($this$startCoroutineUndispatched, "$this$startCoroutineUndispatched");
        Intrinsics.checkParameterIsNotNull(completion, "completion");
        DebugProbesKt.probeCoroutineCreated(completion);
        Object result;
        try {
            CoroutineContext context = completion.getContext();
            // Once the update has succeeded, the finally block restores the context, so the
            // caller's thread context is back before completion is resumed or a failure is
            // handled.
            Object oldValue = ThreadContextUtils.updateThreadContext(context, null);
            try {
                result = ((ThrowableCallback) $this$startCoroutineUndispatched).invoke(completion);
            } finally {
                ThreadContextUtils.restoreThreadContext(context, oldValue);
            }
        } catch (Throwable e) {
            Result2.Companion companion = Result2.Companion;
            Object failure = ResultThrower.createFailure(e);
            Result2.wrap(failure);
            completion.resume(failure);
            return;
        }
        // When the block suspended, nothing is resumed here; the suspended block resumes
        // completion itself later.
        if (result != CoroutineSuspended.suspended()) {
            Result2.Companion companion = Result2.Companion;
            Result2.wrap(result);
            completion.resume(result);
        }
    }

    /**
     * Starts given block with given receiver as a coroutine.
     */
    public static final <R, T> void startCoroutineUndispatchedWithReceiver(SuspendBlockWithReceiver<? super R, ? super Continuation2<? super T>, ? extends Object> $this$startCoroutineUndispatched,
            R receiver, Continuation2<? super T> completion) {
        Intrinsics.checkParameterIsNotNull($this$startCoroutineUndispatched, "$this$startCoroutineUndispatched");
        Intrinsics.checkParameterIsNotNull(completion, "completion");
        DebugProbesKt.probeCoroutineCreated(completion);
        Object result;
        try {
            CoroutineContext context = completion.getContext();
            Object oldValue = ThreadContextUtils.updateThreadContext(context, null);
            try {
                result = ((SuspendBlockWithReceiver) $this$startCoroutineUndispatched).invoke(receiver, completion);
            } finally {
                ThreadContextUtils.restoreThreadContext(context, oldValue);
            }
        } catch (Throwable e) {
            Result2.Companion companion = Result2.Companion;
            Object failure = ResultThrower.createFailure(e);
            Result2.wrap(failure);
            completion.resume(failure);
            return;
        }
        if (result != CoroutineSuspended.suspended()) {
            Result2.Companion companion = Result2.Companion;
            Result2.wrap(result);
            completion.resume(result);
        }
    }

    /**
     * Runs the block undispatched and returns its result, or the suspended marker.
     */
    public static final <T, R> Object startUndispatchedOrReturn(DispatchedTask2<? super T> $this$startUndispatchedOrReturn, R receiver,
            SuspendBlockWithReceiver<? super R, ? super Continuation2<? super T>, ? extends Object> block) {
        try {
            Intrinsics.checkParameterIsNotNull($this$startUndispatchedOrReturn, "$this$startUndispatchedOrReturn");
            Intrinsics.checkParameterIsNotNull(block, "block");
            $this$startUndispatchedOrReturn.prepare();

            Object result;
            try {
                result = block.invoke(receiver, $this$startUndispatchedOrReturn);
            } catch (Throwable e) {
                // A throw from the block is not rethrown at once; it is wrapped as an exception
                // state so it takes the same tryResume path as a normal value.
                result = new ExceptionState(e, false, 2, null);
            }

            Object returnValue;
            if (result == CoroutineSuspended.suspended()) {
                returnValue = CoroutineSuspended.suspended();
            } else if ($this$startUndispatchedOrReturn.tryResume(result, 4)) {
                Object state = $this$startUndispatchedOrReturn.awaitResult();
                if (state instanceof ExceptionState) {
                    throw StackTraceRecovery.tryRecover($this$startUndispatchedOrReturn, ((ExceptionState) state).cause);
                }
                returnValue = JobStates.unboxState(state);
            } else {
                returnValue = CoroutineSuspended.suspended();
            }
            return returnValue;
        } catch (Throwable thrown) {
            // sneakyThrow lets checked throwables leave without a throws clause; the recovered
            // exception thrown above also ends up here.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
