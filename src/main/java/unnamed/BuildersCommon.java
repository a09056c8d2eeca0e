/*
 * Builds and starts coroutines. launch merges the caller's context into a new one, picks a lazy or
 * an eager coroutine object by the start mode, and starts it with the block. withContext runs a
 * block under the caller's context plus extra elements. It compares the merged context with the
 * old one to choose direct, undispatched or dispatched execution.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineStart;

public final class BuildersCommon {
    public static final CoroutineJob launch(ContextProvider receiver, CoroutineContext context, CoroutineStart start, SuspendBlockWithReceiver<? super ContextProvider, ? super Continuation2<? super Unit>, ? extends Object> block) {
        CoroutineContext newContext = ScopeFactory.newCoroutineContext(receiver, context);
        // A lazy start stores the block in the coroutine so it can run later; otherwise the block
        // is not kept and the coroutine is only given the context and the true flag.
        DispatchedTask2 coroutine = start.isLazy() ? new LazyCoroutine(newContext, block) : new StandardCoroutine(newContext, true);
        // The coroutine is passed twice, once as the start target and once as the block's
        // receiver, and it is then returned as the job.
        coroutine.start(start, coroutine, block);
        return coroutine;
    }

    /**
     * Bit 0 of i replaces context with the empty context and bit 1 replaces start with DEFAULT;
     * for example i = 3 applies both and i = 0 keeps the caller's values.
     */
    public static CoroutineJob launchWithDefaults(ContextProvider coroutineScopeDefined, CoroutineContext context, CoroutineStart start, SuspendBlockWithReceiver block, int i, Object o) {
        if ((i & 1) != 0) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        if ((i & 2) != 0) {
            start = CoroutineStart.DEFAULT;
        }
        return CoroutineBuildersKt.launch(coroutineScopeDefined, context, start, block);
    }

    public static final <T> Object withContext(CoroutineContext context, SuspendBlockWithReceiver<? super ContextProvider, ? super Continuation2<? super T>, ? extends Object> block, Continuation2<? super T> cont) {
        SameContextCoroutine newCont;
        ResumeModeContinuation newCoroutine;
        Object result;
        CoroutineContext oldContext = cont.getContext();
        CoroutineContext newContext = oldContext.plus(context);
        // checkCompletion runs on the merged context before any coroutine is built from it.
        CompletionChecker.checkCompletion(newContext);
        // This is an identity check, so only a merge that returned the same context object takes
        // the direct path.
        if (newContext == oldContext) {
            // context unchanged: run the block directly
            newCont = new SameContextCoroutine(newContext, cont);
            result = CoroutineStarter.startUndispatchedOrReturn(newCont, newCont, block);
        } else if (Intrinsics.areEqual((ContextKey) newContext.get(ContextKey.Key), (ContextKey) oldContext.get(ContextKey.Key))) {
            // same interceptor: run undispatched with the new thread context
            newCoroutine = new ResumeModeContinuation(newContext, cont);
            // The thread context is switched before the block starts and restored in finally, so
            // the caller's thread state comes back even if starting the block throws.
            Object oldValue = ThreadContextKt.updateThreadContext(newContext, null);
            try {
                result = CoroutineStarter.startUndispatchedOrReturn(newCoroutine, newCoroutine, block);
            } finally {
                ThreadContextKt.restoreThreadContext(newContext, oldValue);
            }
        } else {
            // different interceptor: dispatch the block
            CancellableCoroutine newCoroutine2 = new CancellableCoroutine(newContext, cont);
            newCoroutine2.initCancellability();
            CoroutineUtilsKt.startCoroutineCancellable(block, newCoroutine2, newCoroutine2);
            // getResult gives either the finished value or the suspended marker if the dispatched
            // block has not completed yet.
            result = newCoroutine2.getResult();
        }
        // For the suspended marker, cont is reported to the debug probes as resumed before the
        // marker is returned.
        if (result == CoroutineSuspended.getCoroutineSuspended()) {
            DebugProbesKt.probeCoroutineResumed(cont);
        }
        return result;
    }
}
