/*
 * Clips a wrapped playback period to the window set by setClipTimes. Positions passed to the
 * wrapped period get startUs added, positions it returns get startUs subtracted, and each child
 * sample stream is wrapped so reads at or past endUs report an end. prepare registers this object
 * as the wrapped period's callback, and its callbacks forward to the caller's listener with this
 * wrapper as the source. The pending initial discontinuity is shared between the period and its
 * stream wrappers, and readDiscontinuity clears both.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

/**
 * Wraps a {@link PlaybackPeriod} and clips its sample streams to the time range set by
 * {@link #setClipTimes(long, long)}.
 * <p>
 * Times equal to -9223372036854775807L mean "unset"; Long.MIN_VALUE means the end is not clipped.
 */
public final class ClippedMediaPeriod implements PlaybackPeriod, PlaybackPeriod.Callback {

    public final PlaybackPeriod wrappedPeriod;

    public PlaybackPeriod.Callback listener;
    public ClippedSampleStream[] sampleStreams;
    public long startUs;
    public long endUs;
    public boolean pendingInitialDiscontinuity;

    /**
     * @param wrappedPeriod              The period to wrap.
     * @param enableInitialDiscontinuity Whether the initial discontinuity should be enabled.
     */
    public ClippedMediaPeriod(PlaybackPeriod wrappedPeriod, boolean enableInitialDiscontinuity) {
        this.wrappedPeriod = wrappedPeriod;
        // Both bounds start unset. onPrepared's check fails unless setClipTimes has replaced both
        // before the wrapped period reports prepared.
        startUs = -9223372036854775807L;
        endUs = -9223372036854775807L;
        sampleStreams = new ClippedSampleStream[0];
        pendingInitialDiscontinuity = enableInitialDiscontinuity;
    }

    @Override
    public void prepare(PlaybackPeriod.Callback callback, long positionUs) {
        this.listener = callback;
        // Example: startUs 2,000,000 and positionUs 500,000 prepare the wrapped period at
        // 2,500,000.
        wrappedPeriod.prepare(this, startUs + positionUs);
    }

    @Override
    public void maybeThrowPrepareError() {
        wrappedPeriod.maybeThrowPrepareError();
    }

    @Override
    public TrackGroupList getTrackGroups() {
        return wrappedPeriod.getTrackGroups();
    }

    /**
     * Sets a new clip.
     *
     * @param startUs The new clipping start time.
     * @param endUs   The new clipping end time, or Long.MIN_VALUE to leave the end unclipped.
     */
    public void setClipTimes(long startUs, long endUs) {
        // New bounds reach only wrappers built by later selectTracks calls. Existing wrappers keep
        // the values they were built with.
        this.startUs = startUs;
        this.endUs = endUs;
    }

    // PlaybackPeriod implementation.

    @Override
    public long selectTracks(FormatSelection[] selections, boolean[] mayRetainStreamFlags,
                             PeriodSampleStream[] streams, boolean[] streamResetFlags, long positionUs) {
        // Incoming streams are this period's wrappers from an earlier selection, or null. Each is
        // unwrapped so the wrapped period sees its own streams.
        sampleStreams = new ClippedSampleStream[streams.length];
        PeriodSampleStream[] childStreams = new PeriodSampleStream[streams.length];
        for (int i = 0; i < streams.length; i++) {
            sampleStreams[i] = (ClippedSampleStream) streams[i];
            childStreams[i] = sampleStreams[i] != null ? ClippedSampleStream.unwrap(sampleStreams[i]) : null;
        }
        long enablePositionUs = wrappedPeriod.selectTracks(selections, mayRetainStreamFlags,
                childStreams, streamResetFlags, positionUs + startUs);
        if (pendingInitialDiscontinuity) {
            // The discontinuity stays pending only if the clip starts after 0 and some selected
            // format is not audio. Once false, it is never set again.
            pendingInitialDiscontinuity = startUs != 0 && hasMediaTrack(selections);
        }
        // The wrapped period may move the enable position, but only inside the clip window.
        // Long.MIN_VALUE as endUs leaves the upper side open.
        Checks.checkState(enablePositionUs == positionUs + startUs || (enablePositionUs >= startUs
                && (endUs == Long.MIN_VALUE || enablePositionUs <= endUs)));
        for (int i = 0; i < streams.length; i++) {
            // A slot the wrapped period emptied stays empty. A new or replaced child gets a fresh
            // wrapper with the current bounds, and an unchanged child keeps its wrapper.
            if (childStreams[i] == null) {
                sampleStreams[i] = null;
            } else if (streams[i] == null
                    || ClippedSampleStream.unwrap(sampleStreams[i]) != childStreams[i]) {
                sampleStreams[i] = new ClippedSampleStream(this, childStreams[i], startUs, endUs,
                        pendingInitialDiscontinuity);
            }
            streams[i] = sampleStreams[i];
        }
        return enablePositionUs - startUs;
    }

    @Override
    public void discardBuffer(long positionUs) {
        wrappedPeriod.discardBuffer(positionUs + startUs);
    }

    @Override
    public long readDiscontinuity() {
        // Lets every stream read again, then asks once more through the normal path, which runs
        // the checks and subtraction below.
        if (pendingInitialDiscontinuity) {
            for (ClippedSampleStream sampleStream : sampleStreams) {
                if (sampleStream != null) {
                    sampleStream.clearInitialDiscontinuity();
                }
            }
            pendingInitialDiscontinuity = false;
            // Report the initial discontinuity as one to the start, unless the wrapped period has its own.
            long discontinuityUs = readDiscontinuity();
            return discontinuityUs == -9223372036854775807L ? 0 : discontinuityUs;
        }
        long discontinuityUs = wrappedPeriod.readDiscontinuity();
        if (discontinuityUs == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        Checks.checkState(discontinuityUs >= startUs);
        Checks.checkState(endUs == Long.MIN_VALUE || discontinuityUs <= endUs);
        return discontinuityUs - startUs;
    }

    @Override
    public long getBufferedPositionUs() {
        long bufferedPositionUs = wrappedPeriod.getBufferedPositionUs();
        // A buffered position at or past endUs is reported exactly as a Long.MIN_VALUE from the
        // wrapped period would be.
        if (bufferedPositionUs == Long.MIN_VALUE
                || (endUs != Long.MIN_VALUE && bufferedPositionUs >= endUs)) {
            return Long.MIN_VALUE;
        }
        // Example: buffered 1,500,000 with startUs 2,000,000 is clamped to 0 rather than going
        // negative.
        return Math.max(0, bufferedPositionUs - startUs);
    }

    @Override
    public long getNextLoadPositionUs() {
        long nextLoadPositionUs = wrappedPeriod.getNextLoadPositionUs();
        if (nextLoadPositionUs == Long.MIN_VALUE
                || (endUs != Long.MIN_VALUE && nextLoadPositionUs >= endUs)) {
            return Long.MIN_VALUE;
        }
        // Not clamped like getBufferedPositionUs, so a load position before startUs comes out
        // negative.
        return nextLoadPositionUs - startUs;
    }

    @Override
    public boolean continueLoading(long positionUs) {
        return wrappedPeriod.continueLoading(positionUs + startUs);
    }

    @Override
    public void onContinueLoadingRequested(PlaybackPeriod source) {
        listener.onContinueLoadingRequested(this);
    }

    @Override
    public void onPrepared(PlaybackPeriod mediaPeriod) {
        Checks.checkState(startUs != -9223372036854775807L && endUs != -9223372036854775807L);
        listener.onPrepared(this);
    }

    @Override
    public long seekToUs(long positionUs) {
        // A seek can land back inside the clip, so each wrapper's end latch is cleared. Otherwise
        // readSample would keep answering from its sentEos branch.
        for (ClippedSampleStream sampleStream : sampleStreams) {
            if (sampleStream != null) {
                sampleStream.clearSentEos();
            }
        }
        long seekUs = wrappedPeriod.seekToUs(positionUs + startUs);
        Checks.checkState(seekUs == positionUs + startUs || (seekUs >= startUs
                && (endUs == Long.MIN_VALUE || seekUs <= endUs)));
        return seekUs - startUs;
    }

    /**
     * Clips the reads and skips made to the wrapped sample stream.
     */
    public static final class ClippedSampleStream implements PeriodSampleStream {

        public final PeriodSampleStream sampleStream;

        public final PlaybackPeriod wrappedPeriod;
        public final long startUs;
        public final long endUs;

        public boolean pendingInitialDiscontinuity;
        public boolean sentEos;

        /**
         * @param wrappedPeriod              The wrapping media period.
         * @param stream                     The wrapped sample stream.
         * @param startUs                    The start time to which samples should be clipped, in microseconds.
         * @param endUs                      The end time to which samples should be clipped, in microseconds, or
         *                                   Long.MIN_VALUE to not clip the end time.
         * @param enableInitialDiscontinuity Whether to output an initial discontinuity.
         */

        public ClippedSampleStream(PlaybackPeriod wrappedPeriod, PeriodSampleStream stream, long startUs,
                                   long endUs, boolean enableInitialDiscontinuity) {
            this.wrappedPeriod = wrappedPeriod;
            this.sampleStream = stream;
            this.startUs = startUs;
            this.endUs = endUs;
            this.pendingInitialDiscontinuity = enableInitialDiscontinuity;
        }

        public static PeriodSampleStream unwrap(ClippedSampleStream stream) {
            return stream.sampleStream;
        }

        public void clearInitialDiscontinuity() {
            pendingInitialDiscontinuity = false;
        }

        public void clearSentEos() {
            sentEos = false;
        }

        // PeriodSampleStream implementation.

        @Override
        public boolean isReady() {
            return sampleStream.isReady();
        }

        @Override
        public void maybeThrowError() {
            sampleStream.maybeThrowError();
        }

        @Override
        public int skip(long timeUs) {
            return sampleStream.skip(startUs + timeUs);
        }

        // Result codes: -3 nothing read, -4 buffer read, -5 format read.
        @Override
        public int readSample(FormatHolder formatHolder, SampleInfo buffer, boolean formatRequired) {
            // While the initial discontinuity is pending, every read returns -3. After the end has
            // been sent, every read returns -4 with flag 4. Neither case reads the child stream.
            if (pendingInitialDiscontinuity) {
                return -3;
            } else if (sentEos) {
                buffer.addFlags(4);
                return -4;
            }
            int result = sampleStream.readSample(formatHolder, buffer, formatRequired);
            if (result == -5) {
                Format format = formatHolder.format;
                // Each clipped side zeroes one format value: a nonzero startUs replaces format.u
                // with 0, and a clipped end replaces format.v with 0.
                formatHolder.format = format.b(startUs != 0 ? 0 : format.u,
                        endUs != Long.MIN_VALUE ? 0 : format.v);
                return -5;
            }
            // The end is reached by a sample at or past endUs, or by an empty read while the
            // wrapped period's buffered position is Long.MIN_VALUE. The buffer is then cleared and
            // sentEos latched.
            if (endUs != Long.MIN_VALUE
                    && ((result == -4 && buffer.timeUs >= endUs)
                    || (result == -3
                    && wrappedPeriod.getBufferedPositionUs() == Long.MIN_VALUE))) {
                buffer.clear();
                buffer.addFlags(4);
                sentEos = true;
                return -4;
            }
            if (result == -4 && !buffer.isEndOfStream()) {
                // Example: child time 2,300,000 with startUs 2,000,000 becomes 300,000.
                // End-of-stream buffers keep their time.
                buffer.timeUs -= startUs;
            }
            return result;
        }

    }

    public static boolean hasMediaTrack(FormatSelection[] selections) {
        for (FormatSelection selection : selections) {
            // One non-null selection with a non-audio format is enough; an empty or all-audio
            // array returns false.
            if (selection != null && !MimeTypeUtils.isAudio(selection.getSelectedFormat().f)) {
                return true;
            }
        }
        return false;
    }

}
