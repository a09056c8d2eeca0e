/*
 * Measures throughput from transfer callbacks that must arrive as onTransferStart, any number of
 * onBytesTransferred, then onTransferEnd for each transfer. Overlapping transfers share one byte
 * counter and one start time, so an end closes a sample covering all of them and restarts timing
 * if any remain. Each sample's rate goes into a SlidingPercentile, whose median becomes the
 * estimate once enough total time or data has passed. Every sample is posted to the listener on
 * eventHandler's thread.
 */
package unnamed;

import android.os.Handler;

/**
 * Estimates bitrate as the weighted median of per-sample rates. All transfers running at once
 * count as one sample.
 */
public final class DefaultBandwidthMeter implements BandwidthMeter, TransferListener<Object> {

    public final Handler eventHandler;
    public final BandwidthMeter.Listener eventListener;
    public final SlidingPercentile percentile;
    public final Clock clock;

    /**
     * Transfers started and not yet ended; onTransferEnd requires it to be above 0.
     */
    public int activeRequests;
    public long sampleStartTimeMs;
    /**
     * Bytes from all active transfers since sampleStartTimeMs; zeroed at each end.
     */
    public long sampleBytesTransferred;

    /**
     * Running totals since construction, never reset here, used only for the 2 s or 512 KiB gate.
     */
    public long totalElapsedMs;
    public long totalBytes;
    public long bitrateEstimate;

    /**
     * Creates a new instance with default parameters.
     */
    public DefaultBandwidthMeter() {
        // Without a handler and listener, no sample events are posted.
        this(null, null);
    }

    /**
     * Creates a new instance with the default max weight.
     *
     * @param eventHandler        A handler for events.
     * @param eventListener       A listener for events.
     */
    public DefaultBandwidthMeter(Handler eventHandler, BandwidthMeter.Listener eventListener) {
        // Uses a default max weight of 2000.
        this(eventHandler, eventListener, 2000);
    }

    /**
     * Creates a new instance with the given maximum weight.
     *
     * @param eventHandler        A handler for events.
     * @param eventListener       A listener for events.
     * @param maxWeight           The maximum weight of the percentile tracker.
     */
    public DefaultBandwidthMeter(Handler eventHandler, BandwidthMeter.Listener eventListener, int maxWeight) {
        this(eventHandler, eventListener, maxWeight, Clock.SYSTEM_CLOCK);
    }

    /**
     * Creates a new instance with the given maximum weight and clock.
     *
     * @param eventHandler        A handler for events.
     * @param eventListener       A listener for events.
     * @param maxWeight           The maximum weight of the percentile tracker.
     * @param clock               The {@link Clock} to use.
     */
    public DefaultBandwidthMeter(Handler eventHandler, BandwidthMeter.Listener eventListener, int maxWeight,
                                    Clock clock) {
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
        this.percentile = new SlidingPercentile(maxWeight);
        this.clock = clock;
        // -1 means no estimate yet
        bitrateEstimate = -1L;
    }

    @Override
    public synchronized long getBitrateEstimate() {
        // Returns the bitrate estimate in bits per second, or -1 when there is none yet.
        return bitrateEstimate;
    }

    @Override
    public synchronized void onTransferStart(Object source, DataSpec dataSpec) {
        // Timing starts only when the first of several overlapping transfers begins.
        if (activeRequests == 0) {
            sampleStartTimeMs = clock.currentTime();
        }
        activeRequests++;
    }

    @Override
    public synchronized void onBytesTransferred(Object source, int bytes) {
        sampleBytesTransferred += bytes;
    }

    @Override
    public synchronized void onTransferEnd(Object source) {
        Assertions.checkState(activeRequests > 0);

        long nowMs = clock.currentTime();
        // Cast to int. Samples over about 24 days would overflow.
        int sampleElapsedTimeMs = (int) (nowMs - sampleStartTimeMs);
        totalElapsedMs += sampleElapsedTimeMs;
        totalBytes += sampleBytesTransferred;
        // A zero-length sample adds no rate, though its bytes still count toward totalBytes.
        if (sampleElapsedTimeMs > 0) {
            // Bytes times 8000 divided by ms gives bits per second. For example, 1000 bytes in 100
            // ms gives 80000.
            float bitsPerSecond = sampleBytesTransferred * 8000L / sampleElapsedTimeMs;
            // Each sample is weighted by the square root of its bytes, so large transfers count
            // more, though less than in proportion.
            percentile.addSample((int) Math.sqrt(sampleBytesTransferred), bitsPerSecond);
            // The estimate is published only after at least 2 s or 512 KiB in total. Until then it
            // stays -1.
            if (totalElapsedMs >= 2000 || totalBytes >= 512 * 1024) {
                float bitrateEstimateFloat = percentile.percentile(0.5f);
                // A NaN median resets the estimate to -1 rather than storing it.
                bitrateEstimate = Float.isNaN(bitrateEstimateFloat)
                        ? -1L : (long) bitrateEstimateFloat;
            }
        }

        // Called even when elapsed time is 0, with the unchanged estimate.
        notifyBandwidthSample(sampleElapsedTimeMs, sampleBytesTransferred, bitrateEstimate);

        if (--activeRequests > 0) {
            // While other transfers are still active, the next sample starts now, so bytes are not
            // counted twice.
            sampleStartTimeMs = nowMs;
        }
        // Bytes are cleared in both cases, so the next sample, or the next start, begins from
        // zero.
        sampleBytesTransferred = 0;
    }

    private void notifyBandwidthSample(final int elapsedMs, final long bytes, final long bitrate) {
        if (eventHandler != null && eventListener != null) {
            // The listener runs later on the handler's thread, with the values captured now.
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    eventListener.onBandwidthSample(elapsedMs, bytes, bitrate);
                }
            });
        }
    }
}
