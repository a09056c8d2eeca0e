/*
 * Shared single-instance coroutine dispatcher whose isDispatchNeeded returns false for every
 * context, and whose dispatch throws UnsupportedOperationException if called. Both methods reject
 * a null context, and dispatch also rejects a null block, before doing anything else.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * нелимитированный диспетчер
 */
public final class UnconfinedDispatcher extends CoroutineDispatcherBase {
    public static final UnconfinedDispatcher INSTANCE = new UnconfinedDispatcher();

    @Override
    public boolean isDispatchNeeded(CoroutineContext context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        return false;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(block, "block");
        throw new UnsupportedOperationException();
    }

    @Override
    public String toString() {
        return "Unconfined";
    }
}
