/*
 * Returns exception unchanged unless tryRecover is an ab2 whose d field is non-null. In that case
 * it returns StackTraceRecovery.j applied to the exception and that frame.
 */
package unnamed;

public final class ContinuationRecovery {
    public static final Throwable tryRecover(Continuation2<?> tryRecover, Throwable exception) {
        k52.c(tryRecover, "$this$tryRecover");
        k52.c(exception, "exception");
        ab2 it = (ab2) (!(tryRecover instanceof ab2) ? null : tryRecover);
        z32 frame;
        if (it == null || (frame = it.d) == null) {
            return exception;
        }
        return StackTraceRecovery.j(exception, frame);
    }
}
