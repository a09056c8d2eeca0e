/*
 * Wraps a continuation so that resuming it goes through a dispatcher. resumeWith either stores the
 * result in state and hands this object to the dispatcher, which reads it back through takeState,
 * or, when no dispatch is needed, resumes the wrapped continuation on the current thread's event
 * loop. The thread-context value and caller frame are captured once, at construction, from the
 * wrapped continuation.
 */
package unnamed;

public final class DispatchedContinuation2<T> extends DispatchedTask<T> implements CoroutineStackFrame, Continuation2<T> {

    public final CoroutineDispatcherBase dispatcher;

    public final Continuation2<T> continuation;

    public Object state;

    public final CoroutineStackFrame callerFrame;

    /**
     * Computed once from the wrapped continuation's context; installed on the thread around each
     * inline resume and restored afterwards.
     */
    public final Object countOrElement;

    public DispatchedContinuation2(CoroutineDispatcherBase dispatcher, Continuation2<? super T> continuation) {
        super(0);
        this.dispatcher = dispatcher;
        this.continuation = (Continuation2<T>) continuation;
        this.state = ContinuationUtils.getUndefined();

        Continuation2<T> delegateContinuation = this.continuation;
        // Set only when the wrapped continuation is itself a stack frame; otherwise null.
        this.callerFrame = (CoroutineStackFrame)(!(delegateContinuation instanceof CoroutineStackFrame) ? null : delegateContinuation);

        this.countOrElement = ThreadContextUtils.threadContextElements(this.getContext());
    }

    @Override
    public Continuation2<T> getDelegate() {
        return this;
    }

    @Override
    public CoroutineContext getContext() {
        return continuation.getContext();
    }

    @Override
    public Object takeState() {
        // Each stored state can be taken once: taking it resets state to the undefined marker, and
        // a take with nothing stored throws IllegalStateException.
        Object result = this.state;
        boolean isTrue = result != ContinuationUtils.getUndefined();
        if (isTrue) {
            this.state = ContinuationUtils.getUndefined();
            return result;
        }

        throw new IllegalStateException("Check failed.".toString());
    }

    @Override
    public CoroutineStackFrame getCallerFrame() {
        return this.callerFrame;
    }

    @Override
    public StackTraceElement getStackTraceElement() {
        return null;
    }

    @Override
    public void resumeWith(Object result) {
        CoroutineContext context = this.continuation.getContext();
        Object newState = CompletionStateUtils.toState(result);
        if (this.dispatcher.isDispatchNeeded(context)) {
            this.state = newState;
            // The state must be stored before dispatching, because the dispatched task reads it
            // back through takeState.
            this.resumeMode = 0;
            this.dispatcher.dispatch(context, this);
        } else {
            EventLoop eventLoop = ThreadEventLoop.INSTANCE.getEventLoop();
            // An unconfined loop is already running on this thread, so the resume is queued on it
            // instead of nesting inside the current one.
            if (eventLoop.isUnconfinedLoopActive()) {
                state = newState;
                resumeMode = 0;
                eventLoop.dispatchUnconfined(this);
            } else {
                // The use count stays raised while resuming inline and draining queued unconfined
                // events; it is lowered on the normal path below or, if the fatal-exception
                // handler itself throws, just before that rethrow.
                eventLoop.incrementUseCount(true);

                try {
                    CoroutineContext currentContext = getContext();
                    Object oldValue = ThreadContextUtils.updateThreadContext(currentContext, this.countOrElement);

                    try {
                        continuation.resumeWith(result);
                    } finally {
                        ThreadContextUtils.restoreThreadContext(currentContext, oldValue);
                    }

                    // drain the events queued while resuming unconfined
                    while (eventLoop.processUnconfinedEvent()) {
                    }

                } catch (Throwable exception) {
                    try {
                        handleFatalException(exception, null);
                    } catch (Throwable fatal) {
                        eventLoop.decrementUseCount(true);
                        throw fatal;
                    }
                }

                eventLoop.decrementUseCount(true);
            }
        }
    }

    @Override
    public String toString() {
        return "DispatchedContinuation[" + this.dispatcher + ", " + DebugFlags.toDebugString(this.continuation) + "]";
    }
}
