/*
 * Schedules delayed tasks by execution time and supplies a nanosecond clock. It also lets callers
 * pause, resume, flush or cancel all work, wrap tasks and set the worker thread.
 */
package unnamed;

public interface TaskScheduler {

    void scheduleAt(Object delayedTask, long executionTime);

    void pause();

    void resume();

    long currentTimeNanos();

    void flush();

    void cancelAll();

    Runnable wrapTask(Runnable block);

    void setCurrentThread(Thread worker);
}
