/*
 * Job node that adapts a completion handler: both invoke and onComplete pass the cause on to the
 * stored handler. toString reports the simple class name and the hex hash code.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class InvokeOnCompletion extends JobContainer<CoroutineJob> {
    public final ThrowableCallback<Throwable, Unit> handler;

    public InvokeOnCompletion(CoroutineJob job, ThrowableCallback<? super Throwable, Unit> handler) {
        super(job);
        Intrinsics.checkParameterIsNotNull(job, "job");
        Intrinsics.checkParameterIsNotNull(handler, "handler");
        // The cast narrows the wildcard handler type so the field can be called with any
        // Throwable.
        this.handler = (ThrowableCallback<Throwable, Unit>)handler;
    }

    @Override
    public Object invoke(Object cause) {
        // The argument is cast to Throwable, so a null cause passes through and any object that is
        // not a Throwable throws ClassCastException.
        this.onComplete((Throwable)cause);
        return Unit.INSTANCE;
    }

    @Override
    public String toString() {
        StringBuilder builder = (new StringBuilder()).append("InvokeOnCompletion[");
        String simpleName = DebugFlags.getSimpleName((Object)this);
        return builder.append(simpleName).append('@').append(DebugFlags.getHexHashCode((Object)this)).append(']').toString();
    }

    @Override
    public void onComplete(Throwable cause) {
        this.handler.invoke(cause);
    }
}
