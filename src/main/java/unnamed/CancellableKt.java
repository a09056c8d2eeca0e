/*
 * Sets a t82 wrapping the handle as the emitter's error handler, after passing each argument to
 * k52.c.
 */
package unnamed;

public final class CancellableKt {
    public static final void disposeOnCancellation(ResultEmitter<?> disposeOnCancellation, s82 handle) {
        k52.c(disposeOnCancellation, "$this$disposeOnCancellation");
        k52.c(handle, "handle");
        disposeOnCancellation.setErrorHandler(new t82(handle));
    }
}
