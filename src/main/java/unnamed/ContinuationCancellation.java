/*
 * Records a continuation's cancellation, with the given reason or else a default
 * CancellationException naming the continuation. tryResume lets only one caller claim the resume.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class ContinuationCancellation extends ExceptionState
{

    public static final AtomicIntegerFieldUpdater resumedUpdater = AtomicIntegerFieldUpdater.newUpdater(ContinuationCancellation.class, "_resumed");
    public volatile int _resumed;

    public final boolean tryResume()
    {
        // The compare-and-set turns _resumed from 0 to 1, so only the first caller gets true and
        // every later call gets false.
        return resumedUpdater.compareAndSet(this, 0, 1);
    }

    public ContinuationCancellation(Continuation<?> continuation, Throwable reason, boolean handled)
    {
        super(reason != null ? reason : new CancellationException("Continuation " + continuation + " was cancelled normally"), handled);
    }
}
