package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/**
 * This class contains a boolean flag that indicates that the exception is known to be handled.
 */
public class ExceptionState {
    public static final AtomicIntegerFieldUpdater handledUpdater = AtomicIntegerFieldUpdater.newUpdater(ExceptionState.class, "_handled");
    public final Throwable cause;
    /**
     * Kept as an int and not a boolean because AtomicIntegerFieldUpdater works only on volatile
     * int fields.
     */
    public volatile int _handled;

    public ExceptionState(Throwable cause, boolean handled) {
        this.cause = cause;
        _handled = handled ? 1 : 0;
    }

    // default-argument form: bit 2 of the mask means "handled" was left out and defaults to false
    public ExceptionState(Throwable cause, boolean handled, int defaultMask, DefaultConstructorMarker marker) {
        this(cause, (defaultMask & 2) != 0 ? false : handled);
    }

    public final boolean isHandled() {
        return _handled != 0;
    }

    public final boolean markHandled() {
        // Only the first caller gets true; the compare-and-set moves the flag from 0 to 1 once, so
        // concurrent callers cannot both see they did it.
        return handledUpdater.compareAndSet(this, 0, 1);
    }

    @Override
    public String toString() {
        return DebugNames.nameOf(this) + "[" + cause + "]";
    }
}
