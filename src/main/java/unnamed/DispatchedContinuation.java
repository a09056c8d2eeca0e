/*
 * Wraps an inner continuation and forwards resumption results to it through ContinuationDispatch.
 * It always reports that dispatch is needed and always uses resume mode 2. An ExceptionState
 * result is unwrapped and resumed as an exception; its stack trace is first rebuilt against the
 * inner continuation unless the mode is 4. Any other result is passed on unchanged.
 */
package unnamed;

public class DispatchedContinuation<T> extends CoroutineContinuation<T> implements CoroutineStackFrame {

    public final Continuation<T> continuation;

    @Override
    public final CoroutineStackFrame getCallerFrame() {
        // The cast requires the inner continuation to also be a CoroutineStackFrame, otherwise it
        // throws ClassCastException.
        return (CoroutineStackFrame) this.continuation;
    }

    @Override
    public final StackTraceElement getStackTraceElement() {
        return null;
    }

    @Override
    public final boolean isDispatchNeeded() {
        return true;
    }

    @Override
    public void dispatchResume(Object result, int mode) {
        if (result instanceof ExceptionState) {
            Throwable causa = ((ExceptionState) result).cause;
            Continuation continuation = this.continuation;
            if (mode != 4) {
                causa = StackTraceRecovery.recoverStackTrace(causa, continuation);
            }
            ContinuationDispatch.resumeWithException(continuation, causa, mode);
        } else {
            ContinuationDispatch.resume(this.continuation, result, mode);
        }
    }

    @Override
    public int getResumeMode() {
        return 2;
    }

    public DispatchedContinuation(CoroutineContext context, Continuation<? super T> continuation) {
        super(context, true);
        this.continuation = (Continuation<T>) continuation;
    }
}
