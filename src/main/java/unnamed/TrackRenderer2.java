package unnamed;

import android.support.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmInitData;

/**
 * Base class for {@link Renderer} implementations.
 */
public abstract class TrackRenderer2 implements Renderer, RendererCapabilities {

    public final int trackType;

    public IndexKey owner;
    public int index;
    /**
     * Lifecycle state: 0 disabled, 1 enabled, 2 started. enable, start, stop and reset each assert
     * the state they start from and move only to the neighbouring one.
     */
    public int state;

    public SampleStream stream;
    /**
     * Added to sample and subsample timestamps read from the stream, and subtracted again when
     * skipping, so it maps stream time to playback time.
     */
    public long streamOffset;
    /**
     * Set once the current stream is marked final. While it is set, replaceStream refuses a new
     * stream.
     */
    public boolean streamEndReached;
    /**
     * True after the current stream has delivered its end-of-stream sample.
     */
    public boolean sourceEnded;

    /**
     * @param trackType The track type handled by this renderer.
     */
    public TrackRenderer2(int trackType) {
        this.trackType = trackType;
        // Starts true so that, before any stream is set, isReady2 reads only streamEndReached and
        // never touches the null stream.
        sourceEnded = true;
    }

    /**
     * Returns whether a given DRM session manager can satisfy the requirements of the given
     * {@link DrmInitData}.
     *
     * @param sessionManager The manager of DRM sessions.
     * @param drmInitData The DRM initialization data.
     * @return True if there are no DRM requirements or the manager can satisfy them.
     */
    public static boolean canSatisfyDrm(@Nullable DrmSessionManager<?> sessionManager,
                                        @Nullable DrmInitData drmInitData) {
        // Missing DRM data means there is no requirement, even without a session manager. DRM data
        // with a null manager can never be met.
        if (drmInitData == null) {
            // No DRM requirements so we can satisfy them.
            return true;
        } else if (sessionManager == null) {
            return false;
        } else {
            return sessionManager.canAcquireSession(drmInitData);
        }
    }

    /** Returns the renderer's owner. */
    public final IndexKey getOwner() {
        return owner;
    }

    /** Returns the renderer's index. */
    public final int getIndex() {
        return index;
    }

    /**
     * @return The track type passed to the constructor.
     */
    @Override
    public final int getTrackType() {
        return trackType;
    }

    /**
     * Returns the stream being consumed, or null if the stream has not been enabled.
     */
    @Override
    public final SampleStream getStream() {
        return stream;
    }

    /**
     * Returns the current state of the renderer: 0 disabled, 1 enabled, 2 started.
     */
    @Override
    public final int getState() {
        return state;
    }

    /**
     * Whether the stream for the {@link Renderer} has ended such that no more data will be read.
     *
     * @return Returns true if the stream for the {@link Renderer} has ended such
     *     that no more data will be read. Else false.
     */
    @Override
    public final boolean hasReadStreamToEnd() {
        return sourceEnded;
    }

    @Override
    public final void setIndex(int index) {
        this.index = index;
    }

    /**
     * Enables the renderer for a specific owner and position.
     * <p>
     * This may be called only when the renderer is in the disabled state.
     *
     * @param owner The owner for the renderer.
     * @param formats The formats of the stream that the renderer will consume.
     * @param stream The SampleStream from which the renderer should consume samples.
     * @param timeUs The player's current playback position.
     * @param joining Whether this renderer is being enabled to join an ongoing playback.
     * @param offsetUs The offset to be added to timestamps of buffers read from {@code stream}
     *     before they are rendered.
     */
    @Override
    public final void enable(IndexKey owner, Format[] formats, SampleStream stream, long timeUs,
                             boolean joining, long offsetUs) {
        Assertions.checkState(state == 0);
        this.owner = owner;
        // State is set before onEnabled runs, so the subclass already sees itself as enabled.
        state = 1;
        onEnabled(joining);

        // The stream is installed before onPositionReset, so subclasses receive the formats before
        // the first reset.
        replaceStream(formats, stream, offsetUs);
        onPositionReset(timeUs, joining);
    }

    /**
     * Marks the current stream as final.
     */
    @Override
    public final void maybeThrowStreamError() {
        // Only marks the stream final. After this, an end-of-stream sample is passed on instead of
        // being reported as nothing read.
        streamEndReached = true;
    }

    /**
     * Moves the renderer to the disabled state.
     * <p>
     * This may be called only when the renderer is in the enabled state.
     */
    @Override
    public final void reset() {
        Assertions.checkState(state == 1);
        // Clears the stream and the final flag so a later enable can call replaceStream.
        // sourceEnded is left unchanged.
        state = 0;
        stream = null;
        streamEndReached = false;
        onDisabled();
    }

    /** Throws an error of the current stream, if there is one. */
    @Override
    public final void checkStreamError() {
        stream.maybeThrowError();
    }

    /** Resets the position and clears the end-of-stream flags. */
    @Override
    public final void resetPosition(long positionUs) {
        // Both flags are cleared so reading resumes after the jump. This reset is never reported
        // as joining.
        streamEndReached = false;
        sourceEnded = false;
        onPositionReset(positionUs, false);
    }

    @Override
    public final void start() {
        Assertions.checkState(state == 1);
        state = 2;
        onStarted();
    }

    @Override
    public final void stop() {
        Assertions.checkState(state == 2);
        state = 1;
        onStopped();
    }

    /** @return This renderer's capabilities. */
    @Override
    public final RendererCapabilities getCapabilities() {
        // This class implements RendererCapabilities, so it serves as its own capabilities object.
        return this;
    }

    /** @return Always zero. Derived classes can override as required. */
    @Override
    public int supportsMixedMimeTypeAdaptation() {
        return 0;
    }

    /** @return Always {@code null}. Derived classes can override as required. */
    @Override
    public TimeSource getMediaClock() {
        return null;
    }

    /** Does nothing. Derived classes can override to handle messages as required. */
    @Override
    public void handleMessage2(int messageType, Object message) {
        // Do nothing.
    }

    /**
     * Called when the renderer is enabled.
     * <p>
     * The default implementation is a no-op.
     *
     * @param joining Whether this renderer is being enabled to join an ongoing playback.
     */
    public void onEnabled(boolean joining) {
        // Do nothing.
    }

    /**
     * Called to replace the currently enabled source with a new one.
     * <p>
     * The default implementation is a no-op.
     *
     * @param formats Ordered formats being used to decode the source.
     * @param offsetUs The source's offset within the playback timeline, in microseconds.
     */
    public void onStreamChanged(Format[] formats, long offsetUs) {
        // Do nothing.
    }

    /**
     * Called when the position is reset, including right after the renderer has been enabled.
     *
     * @param positionUs The playback position in microseconds.
     * @param joining Whether the renderer is being enabled to join an ongoing playback.
     */
    public abstract void onPositionReset(long positionUs, boolean joining);

    /**
     * Called when the renderer is started.
     * <p>
     * The default implementation is a no-op.
     */
    public void onStarted() {
        // Do nothing.
    }

    /**
     * Called when the renderer is stopped.
     * <p>
     * The default implementation is a no-op.
     */
    public void onStopped() {
        // Do nothing.
    }

    /**
     * Called when the renderer is disabled.
     */
    public abstract void onDisabled();

    /**
     * @return Whether the current stream has been marked as final.
     */
    @Override
    public final boolean isCurrentStreamFinal() {
        //是否结束
        return streamEndReached;
    }

    /**
     * Replaces the stream from which samples will be consumed.
     *
     * @param formats Ordered formats being used to decode the source.
     * @param stream The new stream from which samples will be consumed.
     * @param offsetUs The offset to be added to timestamps of buffers read from the stream before they
     *     are rendered.
     */
    @Override
    public final void replaceStream(Format[] formats, SampleStream stream, long offsetUs) {
        // Replacing a stream that has already been marked final is rejected.
        Assertions.checkState(!streamEndReached);
        this.stream = stream;
        // A new stream has not reached its end yet, whatever the previous one did.
        sourceEnded = false;
        streamOffset = offsetUs;
        onStreamChanged(formats, offsetUs);
    }

    /**
     * Attempts to read the format and/or sample data.
     */
    public final int readSource(FormatHolder formatHolder, SampleInfo sampleInfo,
                                boolean formatRequired) {
        int result = stream.readSample(formatHolder, sampleInfo, formatRequired);
        // -4: a sample was read, -5: a format was read, -3: nothing was read
        if (result == -4) {
            if (sampleInfo.isEndOfStream()) {
                // An end-of-stream sample always sets sourceEnded. It is passed on as -4 only when
                // the stream is final; otherwise -3 reports nothing read, so a replacement stream
                // can follow.
                sourceEnded = true;
                return streamEndReached ? -4 : -3;
            }
            // Shift into playback time. For example, a sample at 1000000 us with streamOffset
            // 5000000 becomes 6000000 us.
            sampleInfo.timeUs += streamOffset;
        } else if (result == -5) {
            Format format = formatHolder.format;
            // A subsample offset of Long.MAX_VALUE is never shifted. Any other value moves by
            // streamOffset, like sample times do.
            if (format.subsampleOffsetUs != Long.MAX_VALUE) {
                formatHolder.format = format.copyWithSubsampleOffsetUs(format.subsampleOffsetUs + streamOffset);
            }
        }
        return result;
    }

    /**
     * Attempts to skip to the keyframe before the specified position, or to the end of the stream
     * if {@code positionUs} is beyond it.
     *
     * @param positionUs The position in microseconds.
     * @return The number of samples that were skipped.
     */
    public int skipSource(long positionUs) {
        // Undo the offset. For example, position 6000000 us with streamOffset 5000000 skips to
        // stream time 1000000 us.
        return stream.skip(positionUs - streamOffset);
    }

    /** Returns whether the renderer is ready. */
    public final boolean isReady2() {
        // Once the source has ended, the renderer is ready only if the stream was marked final.
        // Otherwise readiness comes from the stream.
        return sourceEnded ? streamEndReached : stream.isReady();
    }

}
