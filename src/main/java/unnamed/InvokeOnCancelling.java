/*
 * Runs a cancellation handler for a CoroutineJob with the cause passed in. The int field is
 * flipped from 0 to 1 by compare-and-set before the handler is called, so every later or
 * concurrent invoke finds 1 and returns without calling it. The Object overload casts its argument
 * to Throwable and returns Unit for callers using the generic function form.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class InvokeOnCancelling extends JobBase<CoroutineJob> {
    private volatile int _invoked = 0;
    // Guards the handler so it runs at most once
    private static final AtomicIntegerFieldUpdater invokedUpdater = AtomicIntegerFieldUpdater.newUpdater(InvokeOnCancelling.class,
        "_invoked");

    private final ThrowableCallback<Throwable, Unit> handler;

    @Override
    public void invoke(Throwable cause) {
        if (invokedUpdater.compareAndSet(this,
                0, 1)) {
            handler.invoke(cause);

        }
    }

    @Override
    public Object invoke(Object cause) {
        invoke((Throwable) cause);
        return Unit.INSTANCE;
    }


    public InvokeOnCancelling(CoroutineJob job, ThrowableCallback<? super Throwable, Unit> handler) {
        super(job);
        Intrinsics.checkParameterIsNotNull(job, "job");
        Intrinsics.checkParameterIsNotNull(handler, "handler");
        // The wildcard handler is cast to the exact type so invoke can pass it a Throwable, which
        // it accepts because it takes any supertype of Throwable.
        this.handler = (ThrowableCallback<Throwable, Unit>) handler;
    }

    @Override
    public String toString() {
        return "InvokeOnCancelling" + '[' + DebugFlags.getSimpleName(this) + '@' + DebugFlags.getHexHash(this) + ']';
    }



}
