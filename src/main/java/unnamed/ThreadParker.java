/*
 * Implements TaskScheduler directly on the running JVM: it parks and unparks threads through
 * LockSupport, reads System.nanoTime, and returns tasks unwrapped. flush, cancelAll, resume and
 * pause do nothing.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.locks.LockSupport;

public final class ThreadParker implements TaskScheduler {

    public static final ThreadParker INSTANCE = new ThreadParker();

    @Override
    public void flush() {

    }

    @Override
    public void setCurrentThread(Thread thread) {
        Intrinsics.checkParameterIsNotNull(thread, "thread");
        // Wakes the given thread, or makes its next park return at once if it is not parked.
        LockSupport.unpark(thread);
    }

    @Override
    public void cancelAll() {

    }

    @Override
    public void scheduleAt(Object blocker, long time) {
        Intrinsics.checkParameterIsNotNull(blocker, "blocker");
        // Parks the caller for up to time nanoseconds. It may return early on unpark, on interrupt
        // or spuriously.
        LockSupport.parkNanos(blocker, time);
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public long currentTimeNanos() {
        return System.nanoTime();
    }

    @Override
    public Runnable wrapTask(Runnable task) {
        Intrinsics.checkParameterIsNotNull(task, "task");
        return task;
    }
}
