/*
 * Sends a coroutine failure to the CoroutineExceptionHandler found in the context, if there is
 * one. Otherwise it falls back to uncaught-exception handling. If looking up or running the
 * handler throws, both failures are combined and reported as uncaught instead.
 */
package unnamed;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CoroutineExceptionsKt {
    public static final void handleCoroutineException(CoroutineContext context, Throwable exception) {
        try {
            CoroutineExceptionHandler handler = context.get(CoroutineExceptionHandler.Key);
            if (handler != null) {
                handler.handleException(context, exception);
                return;
            }
        } catch (Throwable thrown) {
            // Nothing thrown by the handler leaves this method; it is merged with the original
            // exception and sent to the uncaught path.
            CoroutineExceptionUtilKt.handleUncaught(context, combineExceptions(exception, thrown));
            return;
        }

        CoroutineExceptionUtilKt.handleUncaught(context, exception);
    }

    public static final Throwable combineExceptions(Throwable originalException, Throwable thrownException) {
        // If the handler rethrew the very same exception, it is passed on unchanged. Otherwise a
        // new wrapper carries the handler's exception as its cause and the original as a
        // suppressed exception.
        if (originalException != thrownException) {
            RuntimeException combined = new RuntimeException("Exception while trying to handle coroutine exception", thrownException);
            ThrowablesKt.addSuppressed(combined, originalException);
            return combined;
        } else {
            return originalException;
        }
    }
}
