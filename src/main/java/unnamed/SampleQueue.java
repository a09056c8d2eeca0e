package unnamed;

import com.google.android.exoplayer2.Format;

/**
 * A circular queue of sample metadata: timestamps, flags, sizes, offsets, crypto data, formats and
 * source ids. The backing arrays grow by 1000 entries whenever the queue fills up.
 */
public final class SampleQueue {

    /**
     * A holder for sample metadata not held in the {@link SampleInfo}. */
    public static final class SampleExtrasHolder {
        public long offset;
        public int size;
        public TrackOutput.CryptoData cryptoData;
    }

    /**
     * Backing arrays are circular. readIndex is the slot of the oldest queued sample. writeIndex
     * and readPosition are counts measured from that slot, so writeIndex is the number queued.
     */
    public int capacity;
    public int[] sourceIds;
    public long[] offsets;
    public long[] timesUs;
    public int[] flags;
    public int[] sizes;
    public TrackOutput.CryptoData[] cryptoDatas;
    public Format[] formats;

    /**
     * Long.MIN_VALUE means nothing has been discarded or queued yet.
     */
    public long largestDiscardedTimestampUs;
    public long largestQueuedTimestampUs;

    public int writeIndex;
    public int readIndex;
    /**
     * Counts samples discarded since the last reset. Adding it to a relative count gives an
     * absolute index.
     */
    public int absoluteStartIndex;
    public int readPosition;

    public int upstreamSourceId;
    public Format upstreamFormat;
    /**
     * A new queue needs a format and then a keyframe before commitSample stores anything.
     */
    public boolean upstreamFormatRequired;
    public boolean upstreamKeyframeRequired;

    public SampleQueue() {
        capacity = 1000;
        sourceIds = new int[capacity];
        offsets = new long[capacity];
        timesUs = new long[capacity];
        flags = new int[capacity];
        sizes = new int[capacity];
        cryptoDatas = new TrackOutput.CryptoData[capacity];
        formats = new Format[capacity];
        largestDiscardedTimestampUs = Long.MIN_VALUE;
        largestQueuedTimestampUs = Long.MIN_VALUE;
        upstreamFormatRequired = true;
        upstreamKeyframeRequired = true;
    }

    /**
     * Resets the output, optionally releasing the current upstream format.
     * @param resetUpstreamFormat Whether the upstream format should be released.
     */
    public void reset(boolean resetUpstreamFormat) {
        writeIndex = 0;
        absoluteStartIndex = 0;
        readIndex = 0;
        readPosition = 0;
        // A keyframe is always required again after reset. The format is kept unless the caller
        // asks to drop it.
        upstreamKeyframeRequired = true;
        largestDiscardedTimestampUs = Long.MIN_VALUE;
        largestQueuedTimestampUs = Long.MIN_VALUE;
        if (resetUpstreamFormat) {
            upstreamFormat = null;
            upstreamFormatRequired = true;
        }
    }

    /** Returns the current absolute write index. */
    public int getWriteIndex() {
        return absoluteStartIndex + writeIndex;
    }

    /**
     * Rewinds the read position to the first sample in the queue.
     */
    public synchronized void rewind() {
        readPosition = 0;
    }

    /**
     * Discards all queued samples.
     * @return The offset up to which data was discarded, or -1 if the queue was empty.
     */
    public synchronized long discardAllSamples() {
        if (writeIndex == 0) {
            return -1L;
        }
        return discardSamples(writeIndex);
    }

    /** Discards the queued samples from the absolute index mediaIndex onwards.
     *
     * The writeIndex and largestQueuedTimestampUs are updated accordingly.
     * @return The offset at which the last retained sample ends, or 0 if no sample is left.
     */
    public long discardUpstreamSamples(int mediaIndex) {
        // Number of samples to drop from the end. For example, absoluteStartIndex 10 and
        // writeIndex 5 give write index 15, so mediaIndex 12 drops 3 and keeps 2.
        int relativeIndex = getWriteIndex() - mediaIndex;
        // Only unread samples may be dropped, never samples already read.
        Assertions.checkTrue(relativeIndex >= 0 && relativeIndex <= writeIndex - readPosition);
        writeIndex -= relativeIndex;
        // Recomputed from the kept samples, but never below what has already been discarded.
        largestQueuedTimestampUs = Math.max(largestDiscardedTimestampUs, getLargestTimestamp(writeIndex));
        // Returns the end offset of the last kept sample, i.e. its offset plus size.
        return writeIndex == 0? 0: offsets[getRelativeIndex(writeIndex - 1)] +
                sizes[getRelativeIndex(writeIndex - 1)];
    }

    /**
     * Indicates the absolute index of the read position.
     * @return The absolute index of the next sample to be read.
     */
    public int getReadIndex() {
        return absoluteStartIndex + readPosition;
    }

    /**
     * Attempts to discard samples from the start of the queue up to the specified time.
     * @param timeUs The time to discard to.
     * @param toKeyframe If true then attempt to discard samples from the queue to the nearest
     *     keyframe before or at the specified time. If false then discard immediately
     *     up to the specified time.
     * @param stopAtReadPosition If true then samples are only discarded if they're before the current
     *     read position. If false samples before the read position may be discarded.
     * @return The offset up to which data was discarded, or -1 if nothing was discarded.
     */
    public synchronized long discardToTime(long timeUs, boolean toKeyframe, boolean stopAtReadPosition) {
        // timesUs[readIndex] is the oldest queued sample, so a time before it discards nothing.
        if (writeIndex == 0 || timeUs < timesUs[readIndex]) {
            return -1L;
        }
        // Length readPosition + 1 lets the unread sample at the read position be the target, so
        // only read samples can go. Once everything is read, the whole queue is searched.
        int searchLength =
                stopAtReadPosition && readPosition != writeIndex? readPosition + 1: writeIndex;
        // The target's index equals the number of samples before it. Those are discarded and the
        // target itself stays.
        int discardCount = findSampleBefore(readIndex, searchLength, timeUs, toKeyframe);
        if (discardCount == -1) {
            return -1;
        }
        return discardSamples(discardCount);
    }

    /**
     * Attempts to discard the samples at the end of the queue whose timestamps are at or after the
     * specified time, never going below the read position.
     * @return False if a discarded or already read sample reaches the specified time, in which case
     *     nothing is discarded; true otherwise. An empty queue returns whether the time lies after
     *     the largest discarded timestamp.
     */
    public synchronized boolean discardToKeyframe(long timeUs) {
        if (writeIndex == 0) {
            // With nothing queued, only the discarded history can conflict with timeUs.
            return timeUs > largestDiscardedTimestampUs;
        }
        // Refuses if any discarded sample or read sample reaches timeUs. For read samples, only
        // those back to the last keyframe before the read position are checked.
        if (Math.max(largestDiscardedTimestampUs, getLargestTimestamp(readPosition)) >= timeUs) {
            return false;
        }
        int retainCount = writeIndex;
        int relativeIndex = getRelativeIndex(writeIndex - 1);
        // Walks back from the newest sample while timestamps are at or after timeUs, never passing
        // the read position.
        while (retainCount > readPosition && timesUs[relativeIndex] >= timeUs) {
            retainCount--;
            relativeIndex--;
            if (relativeIndex == -1) {
                relativeIndex = capacity - 1;
            }
        }
        discardUpstreamSamples(absoluteStartIndex + retainCount);
        return true;
    }

    /**
     * Discards the samples before the read position.
     * @return The offset up to which data was discarded, or -1 if there were no read samples.
     */
    public synchronized long discardReadSamples() {
        if (readPosition == 0) {
            return -1L;
        }
        return discardSamples(readPosition);
    }

    /**
     * Indicates whether samples are available for reading.
     */
    public synchronized boolean hasNextSample() {
        return readPosition != writeIndex;
    }

    /**
     * Returns the upstream {@link Format} in which samples are being queued.
     * @return The upstream format.
     */
    public synchronized Format getUpstreamFormat() {
        // Returns null while a format is required, even when an older format object is still
        // stored.
        return upstreamFormatRequired ? null : upstreamFormat;
    }

    /**
     * Returns the largest timestamp of any sample in the queue.
     */
    public synchronized long getLargestQueuedTimestampUs() {
        return largestQueuedTimestampUs;
    }

    /**
     * Sets the format of the stream.
     * @param format The new format, or null to leave the stream without a format.
     * @return true if the given format differs from the previous one.
     */
    public synchronized boolean setUpstreamFormat(Format format) {
        if (format == null) {
            upstreamFormatRequired = true;
            return false;
        }
        upstreamFormatRequired = false;
        if (Util.isEqual(format, upstreamFormat)) {
            // Suppress changes between equal formats so we can use referential equality in readData.
            return false;
        } else {
            upstreamFormat = format;
            return true;
        }
    }

    /**
     * Appends a sample to the queue. Until a keyframe has been queued, samples without the
     * keyframe flag are dropped. The backing arrays grow when the queue is full.
     */
    public synchronized void commitSample(long timeUs, int sampleFlags, long offset, int size,
            TrackOutput.CryptoData cryptoData) {
        // Samples that arrive before the first keyframe are dropped, and this happens before the
        // format assertion is reached.
        if (upstreamKeyframeRequired) {
            // Flag 1 marks a keyframe.
            if ((sampleFlags & 1) == 0) {
                return;
            }
            upstreamKeyframeRequired = false;
        }
        // Precondition: setUpstreamFormat must have been called with a non-null format.
        Assertions.checkState(!upstreamFormatRequired);
        updateLargestQueuedTimestampUs(timeUs);
        int relativeEndIndex = getRelativeIndex(writeIndex);
        timesUs[relativeEndIndex] = timeUs;
        offsets[relativeEndIndex] = offset;
        sizes[relativeEndIndex] = size;
        flags[relativeEndIndex] = sampleFlags;
        cryptoDatas[relativeEndIndex] = cryptoData;
        formats[relativeEndIndex] = upstreamFormat;
        sourceIds[relativeEndIndex] = upstreamSourceId;
        // When full, the arrays are unwrapped into larger ones so the oldest sample lands at slot
        // 0. For example, with capacity 1000 and readIndex 300, slots 300–999 move to 0–699 and
        // slots 0–299 move to 700–999.
        if (++writeIndex == capacity) {
            int newCapacity = capacity + 1000;
            int[] newSourceIds = new int[newCapacity];
            long[] newOffsets = new long[newCapacity];
            long[] newTimesUs = new long[newCapacity];
            int[] newFlags = new int[newCapacity];
            int[] newSizes = new int[newCapacity];
            TrackOutput.CryptoData[] newCryptoDatas = new TrackOutput.CryptoData[newCapacity];
            Format[] newFormats = new Format[newCapacity];
            int beforeWrap = capacity - readIndex;
            System.arraycopy(offsets, readIndex, newOffsets, 0, beforeWrap);
            System.arraycopy(timesUs, readIndex, newTimesUs, 0, beforeWrap);
            System.arraycopy(flags, readIndex, newFlags, 0, beforeWrap);
            System.arraycopy(sizes, readIndex, newSizes, 0, beforeWrap);
            System.arraycopy(cryptoDatas, readIndex, newCryptoDatas, 0, beforeWrap);
            System.arraycopy(formats, readIndex, newFormats, 0, beforeWrap);
            System.arraycopy(sourceIds, readIndex, newSourceIds, 0, beforeWrap);
            int afterWrap = readIndex;
            System.arraycopy(offsets, 0, newOffsets, beforeWrap, afterWrap);
            System.arraycopy(timesUs, 0, newTimesUs, beforeWrap, afterWrap);
            System.arraycopy(flags, 0, newFlags, beforeWrap, afterWrap);
            System.arraycopy(sizes, 0, newSizes, beforeWrap, afterWrap);
            System.arraycopy(cryptoDatas, 0, newCryptoDatas, beforeWrap, afterWrap);
            System.arraycopy(formats, 0, newFormats, beforeWrap, afterWrap);
            System.arraycopy(sourceIds, 0, newSourceIds, beforeWrap, afterWrap);
            offsets = newOffsets;
            timesUs = newTimesUs;
            flags = newFlags;
            sizes = newSizes;
            cryptoDatas = newCryptoDatas;
            formats = newFormats;
            sourceIds = newSourceIds;
            // After unwrapping, the oldest sample is at slot 0. The count stays at the old
            // capacity, and the new capacity is 1000 more.
            readIndex = 0;
            writeIndex = capacity;
            capacity = newCapacity;
        }
    }

    /**
     * Raises the largest queued timestamp to the given time if it is larger.
     */
    public synchronized void updateLargestQueuedTimestampUs(long timeUs) {
        largestQueuedTimestampUs = Math.max(largestQueuedTimestampUs, timeUs);
    }

    /**
     * Reads the sample at the read position, or the format when it differs from the downstream one,
     * advancing the read position when a sample is read.
     * @param inputBuffer Receives the format when a format is read.
     * @param outputBuffer Receives the timestamp and flags of the sample read.
     * @param requireFormat Whether the format should be read in any case.
     * @param loadingFinished True if an empty queue should be considered the end of the stream.
     * @param downstreamFormat The last downstream format to read.
     * @param extraData A holder for size, offset and crypto data of the sample read.
     * @return -4 if a sample or the end of the stream was read, -5 if a format was read, -3 if
     *     nothing was read.
     */
    public synchronized int readData(FormatHolder inputBuffer, SampleInfo outputBuffer,
            boolean requireFormat, boolean loadingFinished, Format downstreamFormat,
            SampleExtrasHolder extraData) {

        // Empty queue: report end of stream if loading is finished. Otherwise report a format if
        // it differs from the one downstream.
        if (!hasNextSample()) {
            if (loadingFinished) {
                // Flag 4 marks the end of the stream.
                outputBuffer.setFlags(4);
                return -4;
            }
            if (upstreamFormat != null && (requireFormat || upstreamFormat != downstreamFormat)) {
                inputBuffer.format = upstreamFormat;
                return -5;
            }
            return -3;
        }

        int relativeReadIndex = getRelativeIndex(readPosition);
        // Reference comparison. It relies on setUpstreamFormat keeping the old object for equal
        // formats.
        if (!requireFormat && formats[relativeReadIndex] == downstreamFormat) {
            // Returns nothing and leaves the read position unchanged while the buffer is waiting
            // for keys.
            if (outputBuffer.isWaitingForKeys()) {
                return -3;
            }
            outputBuffer.timeUs = timesUs[relativeReadIndex];
            outputBuffer.setFlags(flags[relativeReadIndex]);
            extraData.size = sizes[relativeReadIndex];
            extraData.offset = offsets[relativeReadIndex];
            extraData.cryptoData = cryptoDatas[relativeReadIndex];
            readPosition++;
            return -4;
        } else {
            // Reading a format does not advance. A later call with this format as downstream reads
            // the sample.
            inputBuffer.format = formats[relativeReadIndex];
            return -5;
        }
    }

    /**
     * Advances the read position to the last sample before or at the specified time.
     * @param timeUs The time to skip to.
     * @param toKeyframe If true then skip to the nearest keyframe before the specified time.
     *     If false then skip immediately to the specified time.
     * @param allowTimeBeyondBuffer If true, skip to the end of the queue if timeUs is beyond the end of
     *     the queue. If false this method will return -1 without skipping in this case.
     * @return The number of samples that were skipped, or -1.
     */
    public synchronized int skipTo(long timeUs, boolean toKeyframe, boolean allowTimeBeyondBuffer) {
        int relativeStartIndex = getRelativeIndex(readPosition);
        // Fails when nothing is unread, when timeUs is before the next unread sample, or when it
        // is past the newest sample and that is not allowed.
        if (!hasNextSample()
                || timeUs < timesUs[relativeStartIndex]
                || (timeUs > largestQueuedTimestampUs && !allowTimeBeyondBuffer)) {
            return -1;
        }
        int sampleCount = writeIndex - readPosition;
        // The returned offset is how many unread samples lie before the target, so the target
        // becomes the next sample read.
        int offset = findSampleBefore(relativeStartIndex, sampleCount, timeUs, toKeyframe);
        if (offset == -1) {
            return -1;
        }
        readPosition += offset;
        return offset;
    }

    /**
     * Advances the read position to the end of the queue.
     * @return The number of samples that were skipped.
     */
    public synchronized int skipToEnd() {
        int skipCount = writeIndex - readPosition;
        readPosition = writeIndex;
        return skipCount;
    }


    // Internal methods.

    /**
     * Discards the {@code discardCount} oldest samples in the queue.
     * @return The offset up to which data was discarded.
     */
    public final long discardSamples(int discardCount) {
        // Must run before the indices move, because getLargestTimestamp counts from readIndex.
        // Precondition: discardCount ≤ writeIndex.
        largestDiscardedTimestampUs =
                Math.max(largestDiscardedTimestampUs, getLargestTimestamp(discardCount));
        writeIndex -= discardCount;
        absoluteStartIndex += discardCount;
        readIndex += discardCount;
        if (readIndex >= capacity) {
            // Wrap around.
            readIndex -= capacity;
        }
        readPosition -= discardCount;
        // Discarding past the read position leaves reading at the new oldest sample.
        if (readPosition < 0) {
            readPosition = 0;
        }
        // If the queue is now empty, returns the end of the last discarded sample, found in the
        // slot before readIndex (wrapping to capacity - 1). Otherwise returns the offset of the
        // new oldest sample.
        return writeIndex == 0? (readIndex == 0? offsets[capacity - 1] + sizes[capacity - 1]:
                offsets[readIndex - 1] + sizes[readIndex - 1]): offsets[readIndex];
    }


    /**
     * Returns the largest timestamp among the first {@code queueSize} samples, scanning back from
     * the last of them until a keyframe is reached.
     */
    public final long getLargestTimestamp(int queueSize) {
        // An empty range gives Long.MIN_VALUE, so Math.max callers keep their other value.
        if (queueSize == 0) {
            return Long.MIN_VALUE;
        }
        long largestTimestampUs = Long.MIN_VALUE;
        int startIndex = getRelativeIndex(queueSize - 1);
        for (int i = 0; i < queueSize; i++) {
            largestTimestampUs = Math.max(largestTimestampUs, timesUs[startIndex]);
            // Flag 1 marks a keyframe.
            if ((flags[startIndex] & 1) != 0) {
                // The scan stops at the first keyframe found going backwards, so samples before
                // that keyframe are not considered.
                break;
            }
            startIndex--;
            if (startIndex == -1) {
                startIndex = capacity - 1;
            }
        }
        return largestTimestampUs;
    }

    /**
     * Returns the offset from {@code relativeStartIndex} of the last sample at or before
     * {@code timeUs} within {@code length} samples (a keyframe if {@code keyframe} is set), or -1
     * if no such sample exists.
     */
    public final int findSampleBefore(int relativeStartIndex, int length, long timeUs,
                                 boolean keyframe) {
        int sampleCountToTarget = -1;
        int searchIndex = relativeStartIndex;
        // The search stops at the first sample later than timeUs. Later samples are never
        // examined, even if they have earlier timestamps.
        for (int i = 0; i < length && timesUs[searchIndex] <= timeUs; i++) {
            // Flag 1 marks a keyframe.
            if (!keyframe || (flags[searchIndex] & 1) != 0) {
                // We've found a sample that meets the requirements.
                sampleCountToTarget = i;
            }
            searchIndex++;
            if (searchIndex == capacity) {
                searchIndex = 0;
            }
        }
        return sampleCountToTarget;
    }

    /**
     * Assumes readIndex + offset < 2 × capacity, since only one wrap is applied. For example,
     * capacity 1000, readIndex 900 and offset 150 give slot 50.
     */
    public final int getRelativeIndex(int offset) {
        int relativeIndex = readIndex + offset;
        return relativeIndex < capacity ? relativeIndex : relativeIndex - capacity;
    }
}
