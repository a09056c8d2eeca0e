/*
 * Returns false for every exception passed to it, after checking that the cause is not null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class CancellationHandler extends EnabledScopeNode {
    public CancellationHandler(CoroutineJob job) {
        super(job);
    }

    @Override
    public boolean handleException(Throwable t) {
        Intrinsics.checkNotNullParameter(t, "cause");
        return false;
    }
}
