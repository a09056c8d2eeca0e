/*
 * Keeps one EventLoop per thread in a ThreadLocal, creating it lazily from the current thread's
 * dispatcher the first time a thread asks.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ThreadEventLoop {
    public static final ThreadEventLoop INSTANCE = new ThreadEventLoop();
    public static final ThreadLocal<EventLoop> eventLoopHolder = new ThreadLocal();

    public final EventLoop getEventLoop() {
        EventLoop temp = (EventLoop) eventLoopHolder.get();
        // After clearEventLoop, the next getEventLoop call on that thread creates and stores a
        // fresh loop.
        if (temp == null) {
            temp = ChannelUtilKt.currentThreadDispatcher();
            eventLoopHolder.set(temp);
        }
        return temp;
    }

    public final void clearEventLoop() {
        eventLoopHolder.set(null);
    }

    public final void setEventLoop(EventLoop eventLoop) {
        Intrinsics.checkParameterIsNotNull(eventLoop, "eventLoop");
        eventLoopHolder.set(eventLoop);
    }
}
