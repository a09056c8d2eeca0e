/*
 * Moves results from any thread onto one looper and hands them to the consumer in batches. enqueue
 * adds a pooled DispatchMessage and posts a single handler message only when none is pending; the
 * scheduled flag, guarded by this, records that. handleMessage drains the queue until it is empty
 * or the time budget is used up, and then reposts itself so other looper work can run in between.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/** Delivers queued messages on the given looper, yielding after maxDispatchMillis */
public final class DispatchHandler extends Handler {
    public boolean scheduled;
    public final Source consumer;
    public final int maxDispatchMillis;
    public final NodeQueue queue;

    public DispatchHandler(Source consumer, Looper looper, int maxDispatchMillis) {
        super(looper);
        this.consumer = consumer;
        this.maxDispatchMillis = maxDispatchMillis;
        queue = new NodeQueue();
    }

    public void enqueue(ObserverKey key, Object result) {
        DispatchMessage message = DispatchMessage.obtain(key, result);
        synchronized (this) {
            queue.enqueue(message);
            if (!scheduled) {
                scheduled = true;
                // The flag is set before posting, so later enqueues skip posting while a message
                // is pending.
                if (!sendMessage(obtainMessage())) {
                    throw new SdkRuntimeException("Could not send handler message");
                }
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        boolean rescheduled = false;
        try {
            long started = SystemClock.uptimeMillis();
            while (true) {
                DispatchMessage message = queue.dequeue();
                if (message == null) {
                    // The empty queue is checked again under the lock. An enqueue racing with the
                    // first check either lands here or sees scheduled cleared afterwards and posts
                    // again.
                    synchronized (this) {
                        message = queue.dequeue();
                        if (message == null) {
                            scheduled = false;
                            return;
                        }
                    }
                }

                consumer.deliver(message);

                long timeInMethod = SystemClock.uptimeMillis() - started;
                // For example, with maxDispatchMillis 8, a delivery that ends 9 ms after the start
                // posts a new message and returns. The remaining items are delivered on the next
                // turn.
                if (timeInMethod >= maxDispatchMillis) {
                    if (!sendMessage(obtainMessage())) {
                        throw new SdkRuntimeException("Could not send handler message");
                    }
                    rescheduled = true;
                    return;
                }
            }
        } finally {
            // If deliver throws, rescheduled is still false, so scheduled is cleared and the next
            // enqueue posts again.
            scheduled = rescheduled;
        }
    }
}
