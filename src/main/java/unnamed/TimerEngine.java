/*
 * Polling engine that, once started, runs pollHandler's three steps on a java.util.Timer thread, 1
 * s after start and then every 5 s. A poll signals the message listener to sync. callCount counts
 * ticks since the last stop. stop cancels the timer, clears both latency windows inherited from
 * the base class and resets the counter, so start can run again with a new Timer.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

public class TimerEngine extends AbstractEngine {

    public Timer timer;
    public boolean running;
    public int callCount;

    public interface PollHandler {
        void beforePoll();

        void poll();

        void afterPoll();
    }

    /** A poll starts the same two syncs the WebSocket engine starts on "msg-message" and "msg-notify". */
    public PollHandler pollHandler = new PollHandler() {
        @Override
        public void beforePoll() {
        }

        @Override
        public void poll() {
            if (messageListener != null) {
                messageListener.onSyncStart();
                messageListener.onSyncRequested();
            }
        }

        @Override
        public void afterPoll() {
        }
    };

    @Override
    public void start() {
        // A second start while running is ignored, so only one Timer schedules ticks.
        if (isRunning()) return;
        timer = new Timer();
        try {
            // first tick after 1 s, then every 5 s
            timer.schedule(new TimerTask() {
                @Override
                public void run() {

                    // running is set only after scheduling, but the first tick comes 1 s later.
                    // This check also skips a tick that fires after stop.
                    if (!isRunning()) return;

                    // Each tick holds the engine's monitor and increments callCount before running
                    // beforePoll, poll and afterPoll in that order.
                    synchronized (TimerEngine.this) {
                        if (pollHandler != null) {
                            callCount++;
                            pollHandler.beforePoll();
                            pollHandler.poll();
                            pollHandler.afterPoll();
                        }
                    }
                }
            }, 1000, 5000);
        } catch (IllegalStateException e) {
            // If scheduling fails, running is still set to true below, so a later start returns
            // early until stop is called.
            e.printStackTrace();
            LogUtils.e("TXIMAbstractEngine", e.getMessage());
        }
        running = true;
    }

    @Override
    public void stop() {
        if (timer != null)
            timer.cancel();
        timer = null;
        running = false;
        // Both latency windows are cleared on every stop, even when no timer was running.
        latencyWindow.clear();
        fallbackLatencyWindow.clear();
        callCount = 0;
    }

    /**
     * Returns the tick count since the last stop, not a time interval.
     */
    public int getHttpInterval() {
        return callCount;
    }

    public boolean isRunning() {
        return running;
    }

}
