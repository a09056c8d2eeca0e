/*
 * Passes an uncaught coroutine exception to every handler in a list loaded once, then always to
 * the current thread's uncaught-exception handler as well.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CoroutineExceptionUtilKt {
    public static final List<CoroutineExceptionHandler> exceptionHandlers;

    static {
        // The handler list is built once, when the class is first initialized, and is shared by
        // all calls.
        Iterator iterator = ExceptionHandlerLoader.load();
        Intrinsics.checkExpressionValueIsNotNull(iterator, "ServiceLoader.load(\n    \u2026.classLoader\n).iterator()");
        exceptionHandlers = CollectionUtilsKt.toList(SequencesKt.asSequence(iterator));
    }

    public static final void handleUncaught(CoroutineContext context, Throwable exception) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(exception, "exception");
        for (CoroutineExceptionHandler it : exceptionHandlers) {
            try {
                it.handleException(context, exception);
            } catch (Throwable th) {
                Thread currentThread = Thread.currentThread();
                Intrinsics.checkExpressionValueIsNotNull(currentThread, "currentThread");
                currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, CoroutineExceptionsKt.combineExceptions(exception, th));
            }
        }
        Thread currentThread2 = Thread.currentThread();
        Intrinsics.checkExpressionValueIsNotNull(currentThread2, "currentThread");
        currentThread2.getUncaughtExceptionHandler().uncaughtException(currentThread2, exception);
    }
}
