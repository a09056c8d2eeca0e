/*
 * Holds two named marker symbols with getters, builds a dispatcher bound to the calling thread,
 * and converts milliseconds to nanoseconds with clamping.
 */
package unnamed;

public final class ChannelUtilKt {
    public static final CurrencySymbol REMOVED_TASK = new CurrencySymbol("REMOVED_TASK");
    public static final CurrencySymbol CLOSED_EMPTY = new CurrencySymbol("CLOSED_EMPTY");

    public static final CurrencySymbol getCLOSED_EMPTY() {
        return CLOSED_EMPTY;
    }


    public static final CurrencySymbol getREMOVED_TASK() {
        return REMOVED_TASK;
    }

    public static final v82 currentThreadDispatcher() {
        Thread thread = Thread.currentThread();
        return new ThreadDispatcherImpl(thread);
    }

    /**
     * Non-positive input gives 0, and 5 gives 5000000; from 9223372036854 upward it returns
     * Long.MAX_VALUE, since a larger value multiplied by a million would overflow.
     */
    public static final long toNanos(long $this$toNanos) {
        if ($this$toNanos <= 0L) {
            return 0L;
        }
        return $this$toNanos >= 9223372036854L ? Long.MAX_VALUE : $this$toNanos * 1000000L;
    }
}
