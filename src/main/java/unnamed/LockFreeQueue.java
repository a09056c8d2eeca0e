/*
 * A queue built on a chain of fixed-size LockFreeQueueCore segments. The current segment is held
 * in _cur$internal and replaced by compare-and-set. When a segment cannot serve a call, offer and
 * poll try to advance _cur$internal to cur.next() and retry. Several threads may race on that
 * swap, and the retry reads whichever segment won. close keeps advancing until the current segment
 * accepts being closed.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class LockFreeQueue<E> {
    /**
     * Atomic access to _cur$internal by name, so the string must match the field name exactly.
     */
    public static final AtomicReferenceFieldUpdater curUpdater = AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue.class, Object.class, "_cur$internal");
    public volatile Object _cur$internal;

    public LockFreeQueue(boolean singleConsumer) {
        // The first segment has 8 slots, and the flag tells it whether only one thread polls.
        this._cur$internal = new LockFreeQueueCore<>(8, singleConsumer);
    }

    public final int size() {
        return ((LockFreeQueueCore) this._cur$internal).size();
    }

    public final void close() {
        while (true) {
            LockFreeQueueCore cur = (LockFreeQueueCore) this._cur$internal;
            if (!cur.close()) {
                curUpdater.compareAndSet(this, cur, cur.next());
            } else {
                return;
            }
        }
    }

    public final boolean offer(E element) {
        // Nulls are refused because poll reads a null slot as not yet written.
        NullChecks.checkNotNull(element, "element");
        LockFreeQueueCore cur;
        int result;
        do {
            cur = (LockFreeQueueCore) this._cur$internal;
            // Result 0 means stored. Result 1 means this segment cannot take the element, so
            // advance and retry. Result 2 ends with false.
            result = cur.addLast(element);
            if (result == 0) {
                return true;
            }
            if (result == 1) {
                curUpdater.compareAndSet(this, cur, cur.next());
            } else if (result == 2) {
                return false;
            }
        } while (result != 2);
        return true;
    }

    public final E poll() {
        while (true) {
            LockFreeQueueCore cur = (LockFreeQueueCore) this._cur$internal;
            Object ret;
            // takes the head element of the current core, or the frozen marker if the core was closed
            while (true) {
                // The long packs head into bits 0-29, tail into bits 30-59 and a frozen flag into
                // bit 60.
                long state = cur._state$internal;
                ret = null;
                if ((0x1000000000000000L & state) != 0L) {
                    ret = LockFreeQueueCore.FROZEN_RESULT;
                    break;
                }
                LockFreeQueueCore.Companion companion = LockFreeQueueCore.COMPANION;
                int head = (int) ((0x3fffffffL & state) >> 0);
                // When head and tail point at the same slot the segment is empty, and poll returns
                // null.
                if ((LockFreeQueueCore.maskOf(cur) & (int) ((0xfffffffc0000000L & state) >> 30)) == (LockFreeQueueCore.maskOf(cur) & head)) {
                    break;
                }
                Object element = LockFreeQueueCore.arrayOf(cur).get(LockFreeQueueCore.maskOf(cur) & head);
                // With many consumers a null slot is re-read until filled. A single consumer
                // instead leaves with null.
                if (element == null) {
                    if (!LockFreeQueueCore.isSingleConsumer(cur)) {
                        continue;
                    }
                } else if (!(element instanceof LockFreeQueueCore.Placeholder)) {
                    // Head wraps within 30 bits: 0x3fffffff + 1 becomes 0.
                    int newHead = head + 1 & 0x3fffffff;
                    // With many consumers a failed swap means the state changed, so the whole read
                    // is retried. A single consumer instead hands the removal to removeSlowPath,
                    // following the segments it returns until null.
                    if (!LockFreeQueueCore.STATE_UPDATER.compareAndSet(cur, state, LockFreeQueueCore.COMPANION.updateHead(state, newHead))) {
                        if (!LockFreeQueueCore.isSingleConsumer(cur)) {
                            continue;
                        }
                        LockFreeQueueCore next = cur;
                        do {
                            next = LockFreeQueueCore.removeSlowPath(next, head, newHead);
                        } while (next != null);
                    } else {
                        // The slot is cleared only after this thread has moved head past it.
                        LockFreeQueueCore.arrayOf(cur).set(LockFreeQueueCore.maskOf(cur) & head, null);
                    }
                    ret = element;
                }
                break;
            }
            if (ret != LockFreeQueueCore.FROZEN_RESULT) {
                return (E) ret;
            }
            // The segment was frozen, so poll tries to advance to the next segment and polls
            // again.
            curUpdater.compareAndSet(this, cur, cur.next());
        }
    }
}
