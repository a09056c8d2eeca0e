/*
 * Wraps a function from Throwable to Unit as a cancel handler. invoke and the generic h entry both
 * pass the cause to that function, and h returns Unit.INSTANCE.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Passes the cancellation cause on to the wrapped handler.
 */
public final class InvokeOnCancel extends CancelHandler {
    @Override
    public void invoke(Throwable cause) {
        handler.h(cause);
    }

    @Override
    public String toString() {
        return "InvokeOnCancel[" + DebugStringsKt.a(handler) + '@' + DebugStringsKt.b(this) + ']';
    }

    @Override
    public Object h(Object obj) {
        invoke((Throwable) obj);
        return Unit.INSTANCE;
    }

    public final Function1<Throwable, Unit> handler;

    public InvokeOnCancel(Function1<? super Throwable, Unit> handler) {
        // A null handler fails here, at construction, not later when cancellation happens.
        Intrinsics.checkNotNullParameter(handler, "handler");
        this.handler = (Function1<Throwable, Unit>) handler;
    }
}
