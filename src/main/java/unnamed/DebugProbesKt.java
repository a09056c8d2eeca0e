/*
 * Hooks around coroutine continuations that only pass their argument to a not-null parameter
 * check; probeCoroutineCreated then returns the same completion object, cast to the wanted type.
 */
package unnamed;

public final class DebugProbesKt {

    public static final <T> Continuation2<T> probeCoroutineCreated(Continuation2<? super T> completion) {
        RuntimeChecks.checkParameterIsNotNull(completion, "completion");
        return (Continuation2<T>) completion;
    }

    public static final void checkFrameBegin(Continuation2<?> frame) {
        RuntimeChecks.checkParameterIsNotNull(frame, "frame");
    }

    public static final void checkFrameEnd(Continuation2<?> frame) {
        RuntimeChecks.checkParameterIsNotNull(frame, "frame");
    }
}
