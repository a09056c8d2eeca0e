package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Choreographer;
import android.view.Display;
import android.view.WindowManager;

/**
 * Smooths frame release times and aligns them to the display's vsync.
 */
@TargetApi(16)
public final class FrameTimeSmoother {

  /**
   * Maximum difference between elapsed pts time and elapsed system time before sync is lost.
   */
  private static final long MAX_ALLOWED_ERROR_NS = 20_000_000;
  /**
   * Number of distinct frames to collect before switching from raw pts to the averaged frame
   * interval.
   */
  private static final long MAX_COLLECT_SAMPLES = 6;
  /**
   * Marker for "not known yet". It is compared exactly and is never used in arithmetic.
   */
  private static final long UNINITIALIZED_TIME_NS = Long.MIN_VALUE + 1;

  public final WindowManager windowManager;
  public final ChoreographerHandler vsyncSource;
  public final DisplayRefreshListener displayListener;

  /**
   * Vsync period of the default display, in nanoseconds.
   */
  public long refreshPeriodNs;
  /**
   * Offset subtracted from the vsync-aligned time, 80% of the vsync period.
   */
  public long frameMarginNs;

  public boolean isSyncing;

  /**
   * Number of frames with a new pts seen during the current sync run.
   */
  public long sampleCount;
  /**
   * The pts of the first frame of the sync run, in nanoseconds.
   */
  public long syncStartNanos;
  /**
   * The adjusted pts of the previous frame, in nanoseconds.
   */
  public long baseFrameTime;
  /**
   * The last video pts in microseconds.
   */
  public long lastFrameTime;
  /**
   * The last adjusted pts, in nanoseconds.
   */
  public long lastAdjustedTime;
  /**
   * The system time at the start of the sync run, in nanoseconds.
   */
  public long lastRealTime;

  public FrameTimeSmoother(@Nullable Context context) {
    if (context == null) {
      windowManager = null;
    } else {
      windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
    if (windowManager != null) {
      // Display change callbacks need API 17. Below that, the refresh rate is read only when
      // start() runs.
      displayListener = Util.SDK_INT >= 17 ? createDisplayListener(context) : null;
      vsyncSource = ChoreographerHandler.getInstance();
    } else {
      displayListener = null;
      vsyncSource = null;
    }
    refreshPeriodNs = UNINITIALIZED_TIME_NS;
    frameMarginNs = UNINITIALIZED_TIME_NS;
  }

  /**
   * Enables the smoother: starts vsync sampling, listens for display changes and reads the
   * current refresh rate.
   */
  public void start() {
    isSyncing = false;
    if (windowManager != null) {
      vsyncSource.requestStart();
      if (displayListener != null) {
        displayListener.register();
      }
      updateRefreshRate();
    }
  }

  /**
   * Disables the smoother: stops listening for display changes and stops vsync sampling.
   */
  public void stop() {
    if (windowManager != null) {
      if (displayListener != null) {
        displayListener.unregister();
      }
      vsyncSource.requestStop();
    }
  }

  /**
   * Computes the smoothed system-relative timestamp for an incoming frame.
   *
   * @param pts The pts of the incoming frame in microseconds.
   * @param systemTimeNs The corresponding system timestamp which is used as the anchor point for
   * transform.
   */
  public long smoothFrameTime(long pts, long systemTimeNs) {
    // Converts microseconds to nanoseconds. For example, 33366 µs gives 33,366,000 ns.
    long videoPtsNanos = pts * 1000;
    long adjustedPtsNanos = videoPtsNanos;
    long adjustedTimeNs = systemTimeNs;

    if (isSyncing) {
      boolean isResync = false;
      // A repeated pts is not counted as a new sample.
      if (pts != lastFrameTime) {
        sampleCount += 1;
        baseFrameTime = lastAdjustedTime;
      }
      if (sampleCount >= MAX_COLLECT_SAMPLES) {
        // Average frame interval over the run. For example, with syncStartNanos at 0 and pts at
        // 200 ms after 6 samples, it is about 33.3 ms.
        long averageElapsedTime = (videoPtsNanos - syncStartNanos) / sampleCount;
        long candidatePtsNanos = baseFrameTime + averageElapsedTime;
        if (isTimeJump(candidatePtsNanos, systemTimeNs)) {
          isResync = true;
        } else {
          adjustedPtsNanos = candidatePtsNanos;
          // The smoothed pts is mapped onto the system clock, relative to where the run started.
          adjustedTimeNs = lastRealTime + candidatePtsNanos - syncStartNanos;
        }
      } else if (isTimeJump(videoPtsNanos, systemTimeNs)) {
        // lost sync
        isResync = true;
      }
      if (isResync) {
        isSyncing = false;
      }
    }
    // Starts a new run. The first frame of a run returns its own system time, unsmoothed.
    if (!isSyncing) {
      syncStartNanos = videoPtsNanos;
      lastRealTime = systemTimeNs;
      sampleCount = 0;
      isSyncing = true;
    }
    lastFrameTime = pts;
    lastAdjustedTime = adjustedPtsNanos;
    // Without a vsync source or a known refresh period, the time is returned without vsync
    // alignment.
    if (vsyncSource == null || refreshPeriodNs == UNINITIALIZED_TIME_NS) {
      return adjustedTimeNs;
    }
    long vsyncTime = vsyncSource.lastFrameTimeNanos;
    if (vsyncTime == UNINITIALIZED_TIME_NS) {
      return adjustedTimeNs;
    }
    long adjustedFrameTimeNs = roundToNearestVsync(adjustedTimeNs, vsyncTime, refreshPeriodNs);
    // The release is moved earlier by 80% of a vsync period. For example, at 60 Hz the period is
    // 16,666,666 ns and the margin is 13,333,332 ns.
    return adjustedFrameTimeNs - frameMarginNs;
  }

  public final boolean isTimeJump(long videoPtsNanos, long systemTimeNs) {
    long expectSystemTimeNs = videoPtsNanos - syncStartNanos;
    long realElapsedTimeNs = systemTimeNs - lastRealTime;
    long absoluteError = Math.abs(realElapsedTimeNs - expectSystemTimeNs);
    return absoluteError > MAX_ALLOWED_ERROR_NS;
  }

  @TargetApi(17)
  public final DisplayRefreshListener createDisplayListener(Context context) {
    DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
    return displayManager == null ? null : new DisplayRefreshListener(displayManager);
  }

  public final void updateRefreshRate() {
    Display display = windowManager.getDefaultDisplay();
    if (display != null) {
      double refreshRate = display.getRefreshRate();
      // For example, a 60 Hz display gives 16,666,666 ns per frame.
      refreshPeriodNs = (long) (1_000_000_000 / refreshRate);
      frameMarginNs = refreshPeriodNs * 8 / 10;
    }
  }

  /**
   * Rounds a time to the nearest vsync time; ties go to the earlier one.
   *
   * @param timeNs The time to round
   * @param baseNs A base timestamp
   * @param intervalNs The interval at which the timestamps are aligned.
   * @return timeNs rounded to nearest <code>baseNs + N * intervalNs</code>
   */
  public static long roundToNearestVsync(long timeNs, long baseNs, long intervalNs) {
    // Integer division truncates toward zero, so the result can fall on either side of timeNs. The
    // branch below picks the two vsyncs that surround it.
    long steps = (timeNs - baseNs) / intervalNs;
    long offset = baseNs + steps * intervalNs;
    long offset0, offset1;
    if (timeNs <= offset) {
      offset0 = offset - intervalNs;
      offset1 = offset;
    } else {
      offset0 = offset;
      offset1 = offset + intervalNs;
    }
    long distance0 = offset1 - timeNs;
    long distance1 = timeNs - offset0;
    // On an exact tie, the earlier vsync wins.
    return distance0 >= distance1 ? offset0 : offset1;
  }

  @TargetApi(17)
  public final class DisplayRefreshListener implements DisplayManager.DisplayListener {
    public final DisplayManager displayManager;

    public DisplayRefreshListener(DisplayManager displayManager) {
      this.displayManager = displayManager;
    }

    public void register() {
      displayManager.registerDisplayListener(this, null);
    }

    public void unregister() {
      displayManager.unregisterDisplayListener(this);
    }

    @Override
    public void onDisplayAdded(int displayId) {
      // Do nothing.
    }

    @Override
    public void onDisplayChanged(int displayId) {
      // Only the default display's refresh rate matters here.
      if (displayId == Display.DEFAULT_DISPLAY) {
        updateRefreshRate();
      }
    }

    @Override
    public void onDisplayRemoved(int displayId) {
      // Do nothing.
    }
  }

  public static final class ChoreographerHandler implements Choreographer.FrameCallback, Handler.Callback {
    public static final ChoreographerHandler INSTANCE = new ChoreographerHandler();

    public final HandlerThread handlerThread;
    public final Handler handler;

    public int callbackCount;
    public Choreographer choreographer;

    /**
     * Volatile because it is written on the handler thread and read on the caller's thread.
     */
    public volatile long lastFrameTimeNanos = UNINITIALIZED_TIME_NS;

    public ChoreographerHandler() {
      // A dedicated looper thread. Message 0 creates the Choreographer on it, since
      // Choreographer.getInstance binds to the calling thread's looper.
      handlerThread = new HandlerThread("ChoreographerOwner:Handler");
      handlerThread.start();
      handler = new Handler(handlerThread.getLooper(), this);
      handler.sendEmptyMessage(0);
    }

    public static ChoreographerHandler getInstance() {
      return INSTANCE;
    }

    public void requestStart() {
      handler.sendEmptyMessage(1);
    }

    public void requestStop() {
      handler.sendEmptyMessage(2);
    }

    public final void addCallback() {
      callbackCount += 1;
      // Reference counted. Only the first start posts the callback, and only the last stop removes
      // it and clears the vsync time.
      if (callbackCount == 1) {
        choreographer.postFrameCallback(this);
      }
    }

    public final void removeCallback() {
      callbackCount -= 1;
      if (callbackCount == 0) {
        choreographer.removeFrameCallback(this);
        lastFrameTimeNanos = UNINITIALIZED_TIME_NS;
      }
    }

    public final void initChoreographer() {
      choreographer = Choreographer.getInstance();
    }

    @Override
    public void doFrame(long frameTimeNanos) {
      lastFrameTimeNanos = frameTimeNanos;
      // Re-samples vsync every 500 ms instead of every frame.
      choreographer.postFrameCallbackDelayed(this, 500);
    }

    @Override
    public boolean handleMessage(Message message) {
      switch (message.what) {
        case 0:
          initChoreographer();
          return true;
        case 1:
          addCallback();
          return true;
        case 2:
          removeCallback();
          return true;
        default: // fall out
      }
      return false;
    }

  }

}
