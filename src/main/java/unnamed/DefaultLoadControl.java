/*
 * Keeps a loading flag that switches between two buffer bounds, and decides when playback starts
 * using one of two thresholds. onTracksSelected adds up per-track default buffer sizes into
 * trackCount and gives that to the allocator as its target. shouldContinueLoading checks the
 * buffered duration through getPlaybackState and checks the allocator's bytes against trackCount.
 * onPrepared, onStopped and onReleased reset that state. An optional PriorityTaskManager is told
 * each time loading turns on or off.
 */
package unnamed;

/**
 * Decides when to keep loading media and when to start playback, from the buffered duration in
 * microseconds.
 */
public final class DefaultLoadControl implements LoadControl {
    public final DefaultAllocator allocator;
    public final long minBufferUs;
    public final long maxBufferUs;
    public final long minPlaybackUs;
    public final long minRebufferUs;
    public final PriorityTaskManager listener;

    /**
     * Holds the summed default buffer sizes of the renderers that have a selection, not a count of
     * tracks; shouldContinueLoading compares allocated bytes against it.
     */
    public int trackCount;
    /**
     * Whether the last shouldContinueLoading call chose to load; the next call reads it back, so
     * loading between the bounds continues only if it was already on.
     */
    public boolean isBuffering;

    public DefaultLoadControl(DefaultAllocator allocator, int minBufferMs, int maxBufferMs, long bufferForPlaybackMs,
                             long bufferForPlaybackAfterRebufferMs) {
        // Passes a null listener, so this instance never calls a PriorityTaskManager.
        this(allocator, minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs, null);
    }

    public DefaultLoadControl(DefaultAllocator allocator, int minBufferMs, int maxBufferMs, long minPlaybackMs,
                             long minRebufferMs, PriorityTaskManager listener) {
        this.allocator = allocator;
        // Millisecond settings are stored as microseconds: 2500 ms becomes 2,500,000 us.
        minBufferUs = minBufferMs * 1000L;
        // Multiplying by 1000L widens the int before the product, so settings above 2,147,483 ms
        // do not overflow.
        maxBufferUs = maxBufferMs * 1000L;
        minPlaybackUs = minPlaybackMs * 1000L;
        minRebufferUs = minRebufferMs * 1000L;
        this.listener = listener;
    }

    // LoadControl implementation.

    @Override
    public void onTracksSelected(Renderer[] renderers, TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        // Target buffer size is the sum of default sizes for each renderer that has a selected
        // track.
        trackCount = 0;
        for (int i = 0; i < renderers.length; i++) {
            // Renderers whose selection slot is null add nothing; with no selections at all the
            // target becomes 0.
            if (trackSelections.get(i) != null) {
                trackCount += Util.getDefaultBufferSize(renderers[i].getTrackType());
            }
        }
        // The allocator's target is set only here; reset clears the field but leaves the
        // allocator's last target in place.
        allocator.setTargetBufferSize(trackCount);
    }

    @Override
    public void onPrepared() {
        reset(false);
    }

    @Override
    public void onStopped() {
        reset(true);
    }

    @Override
    public void onReleased() {
        reset(true);
    }

    @Override
    public Allocator getAllocator() {
        return allocator;
    }

    @Override
    public boolean shouldContinueLoading(long bufferedDurationUs) {
        // Example with min 15,000,000 us and max 30,000,000 us: 10,000,000 buffered gives state 2
        // and loads; 20,000,000 gives state 1 and loads only if the last call did; 31,000,000
        // gives state 0 and stops.
        int state = getPlaybackState(bufferedDurationUs);
        // True once allocated bytes reach the target; with a target of 0, before tracks are
        // selected or after a reset, it is always true.
        boolean allocatorIsHoldingOutMemory = allocator.getTotalBytesAllocated() >= trackCount;
        boolean wasBuffering = isBuffering;
        // Below the minimum (state 2) always loads; between bounds (state 1) it keeps loading only
        // if already loading and the allocator is under target; above the maximum it stops.
        isBuffering = state == 2 || (state == 1 && isBuffering && !allocatorIsHoldingOutMemory);
        // The listener is told only on a change, so its add and remove calls stay paired one to
        // one.
        if (listener != null && isBuffering != wasBuffering) {
            if (isBuffering) {
                listener.add(0);
            } else {
                listener.remove(0);
            }
        }
        return isBuffering;
    }

    @Override
    public boolean shouldStartPlayback(long bufferedDurationUs, boolean playing) {
        // While playing, the rebuffer threshold applies; a threshold of zero or less starts at
        // once.
        long minBufferDurationUs = playing ? minRebufferUs : minPlaybackUs;
        // Example: paused with minPlaybackUs 2,500,000 and 1,000,000 buffered gives false; at
        // exactly 2,500,000 it gives true.
        return minBufferDurationUs <= 0 || bufferedDurationUs >= minBufferDurationUs;
    }

    // Internal methods.

    public final int getPlaybackState(long bufferedDurationUs) {
        // A duration equal to maxBufferUs or to minBufferUs falls through to state 1.
        if (bufferedDurationUs > maxBufferUs) {
            return 0;
        }
        if (bufferedDurationUs < minBufferUs) {
            return 2;
        }
        return 1;
    }

    /**
     * The target size is cleared on every reset; allocator memory is released only on stop and
     * release, not on prepare.
     */
    public final void reset(boolean resetAllocator) {
        trackCount = 0;
        // If loading was on, the listener is told it stopped, so a reset never leaves an unmatched
        // add.
        if (listener != null && isBuffering) {
            listener.remove(0);
        }
        isBuffering = false;
        if (resetAllocator) {
            allocator.trimToTargetSize();
        }
    }
}
