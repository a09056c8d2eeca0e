/*
 * Base for a coroutine that serves as its own job, its continuation and its scope. The constructor
 * builds the coroutine's context from the parent context plus itself, and both context getters
 * return that combined value. startCoroutine first links the coroutine to the parent job through
 * initParentJob and then runs the block. resumeWith turns the raw result into a completion state
 * and completes with getResumeMode. The parent class later hands the final state to
 * onCompletionState, which splits it into the overridable success and failure hooks.
 */
package unnamed;

import kotlinx.coroutines.CoroutineStart;

public abstract class CoroutineContinuation<T> extends ParentJob implements CoroutineJob, Continuation<T>, CoroutineScope {

    public final CoroutineContext parentContext;
    public final CoroutineContext context;

    public CoroutineContinuation(CoroutineContext parentContext, boolean active) {
        super(active);
        this.parentContext = parentContext;
        context = parentContext.plus(this);
    }

    @Override
    public final void handleException(Throwable e) {
        // Uses the combined context built in the constructor rather than parentContext.
        CoroutineExceptionHandlers.handleCoroutineException(context, e);
    }

    @Override
    public String nameString() {
        String coroutineName = CoroutineNames.getCoroutineName(context);
        // A coroutine named io yields "io": followed by the parent's name string; without a name,
        // only the parent's string is returned.
        if (coroutineName != null) {
            return "\"" + coroutineName + "\":" + super.nameString();
        }
        return super.nameString();
    }

    // Routes the final state either to the exceptional or to the successful result callback
    @Override
    public final void onCompletionState(Object state) {
        if (state instanceof ExceptionState) {
            ExceptionState exceptionState = (ExceptionState) state;
            // The cause and the handled flag are passed on unchanged; any other state is cast to T
            // without a check.
            onExceptionalResult(exceptionState.cause, exceptionState.isHandled());
        } else {
            onSuccessResult((T) state);
        }
    }

    @Override
    public final void onStartInternal() {
        onStart();
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return context;
    }

    @Override
    public final void resumeWith(Object result) {
        // The resume mode is 0 unless a subclass overrides getResumeMode.
        completeWithMode(CompletionStates.toState(result), getResumeMode());
    }

    @Override
    public final CoroutineContext getContext() {
        return context;
    }

    @Override
    public boolean isActive() {
        return super.isActive();
    }

    public final void initParentJob() {
        attachParent(parentContext.get(CoroutineJob.Key));
    }

    public final <R> void startCoroutine(CoroutineStart start, R receiver, BinaryFunction<? super R, ? super Continuation<? super T>, ? extends Object> block) {
        // Attaching to the parent first means the parent link exists before the block can run or
        // complete.
        initParentJob();
        start.invoke(block, receiver, this);
    }

    public int getResumeMode() {
        return 0;
    }

    public void onExceptionalResult(Throwable exception, boolean handled) {}

    public void onSuccessResult(T result) {}

    public void onStart() {}

    public void onCancellation() {}
}
