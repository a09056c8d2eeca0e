/*
 * Task whose handleException passes any throwable to the coroutine exception handler of its own
 * context and returns true to report it as handled.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public class ExceptionAwareCallback extends DispatchedTask2<Unit> {
    public ExceptionAwareCallback(CoroutineContext parentContext, boolean useRendezvous) {
        super(parentContext, useRendezvous);
        Intrinsics.checkParameterIsNotNull(parentContext, "parentContext");
    }

    @Override
    public boolean handleException(Throwable exception) {
        Intrinsics.checkParameterIsNotNull(exception, "exception");
        CoroutineExceptionsKt.handleCoroutineException(getContext(), exception);
        return true;
    }
}
