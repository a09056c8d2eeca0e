/*
 * Maps between playback time and byte position for a stream described by a Xing-style header:
 * parseXing reads the header flags, frame count, data size and a 99-entry table, and the two
 * lookups interpolate linearly through that table. Table entries are fractions of dataSize in
 * 256ths, entry k standing for k + 1 percent of the duration, with 0 and 256 implied at the ends.
 * Without the table the map reports unseekable and every seek goes to the first frame.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.google.android.exoplayer2.C;

public final class SeekTableMap implements SeekMap {

    /**
     * Null when the header lacked the table, which is what isSeekable tests.
     */
    public final long[] bytePositions;
    public final long firstPosition;
    public final long durationUs;
    public final long dataEnd;
    public final long dataSize;
    public final int frameSize;

    @Nullable
    public static SeekTableMap parseXing(ChatBinding xingFrame, ParsableByteArray frame, long position, long inputLength) {
        int samplesPerFrame = xingFrame.samplesPerFrame;
        int sampleRate = xingFrame.sampleRate;
        long firstFramePosition = position + xingFrame.frameSize;
        int flags = frame.readInt();
        if ((flags & 1) != 1) {
            return null;
        }
        int frameCount = frame.readUnsignedIntToInt();
        if (frameCount == 0) {
            return null;
        }
        // Example: 1000 frames of 1152 samples at 44100 Hz give about 26.12 seconds.
        long durationUs = Util.scaleLargeTimestamp(frameCount, 1000000L * samplesPerFrame, sampleRate);
        // A table needs flag bits 1, 2 and 4 all set; otherwise only the duration is known.
        if ((flags & (1 | 2 | 4)) != (1 | 2 | 4)) {
            return new SeekTableMap(firstFramePosition, durationUs, inputLength);
        }
        long dataSize = frame.readUnsignedIntToInt();
        frame.skipBytes(1);
        long[] bytePositions = new long[99];
        for (int i = 0; i < 99; i++) {
            bytePositions[i] = frame.readUnsignedByte();
        }
        return new SeekTableMap(firstFramePosition, durationUs, inputLength, bytePositions, dataSize,
                xingFrame.frameSize);
    }

    public SeekTableMap(long firstPosition, long durationUs, long dataEnd) {
        this(firstPosition, durationUs, dataEnd, null, 0L, 0);
    }

    public SeekTableMap(
            long firstPosition,
            long durationUs,
            long dataEnd,
            @Nullable long[] bytePositions,
            long dataSize,
            int frameSize) {
        this.firstPosition = firstPosition;
        this.durationUs = durationUs;
        this.dataEnd = dataEnd;
        this.bytePositions = bytePositions;
        this.dataSize = dataSize;
        this.frameSize = frameSize;
    }

    @Override
    public boolean isSeekable() {
        return bytePositions != null;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public long getPosition(long timeUs) {
        if (!isSeekable()) {
            return firstPosition;
        }
        // Example: 2.5 s of a 10 s stream gives 25 percent, so the lower bound is
        // bytePositions[24] and the fraction past it is 0.
        float percent = (timeUs * 100f) / durationUs;
        float lowerPercentPosition;
        float upperPercentPosition;
        if (percent <= 0.0f) {
            lowerPercentPosition = 0f;
            upperPercentPosition = 256f;
        } else if (percent >= 100f) {
            lowerPercentPosition = 256f;
            upperPercentPosition = 256f;
        } else {
            int prevIndex = (int) percent; // round down
            int nextIndex = prevIndex + 1;
            lowerPercentPosition = prevIndex == 0 ? 0.0f : bytePositions[prevIndex - 1];
            upperPercentPosition = nextIndex == 100 ? 256.0f : bytePositions[nextIndex - 1];
            lowerPercentPosition += (upperPercentPosition - lowerPercentPosition) * (percent - prevIndex);
        }
        // With that entry at 64 and dataSize 1000000, the seek lands 250000 bytes past
        // firstPosition.
        long startPosition = firstPosition + Math.round((lowerPercentPosition / 256.0) * dataSize);
        // Clamped to the last byte of input, or, with unknown length, to frameSize + 1 bytes
        // before the end of the data.
        long maxPosition = dataEnd != C.LENGTH_UNSET
                ? dataEnd - 1
                : firstPosition + dataSize - frameSize - 1;
        return Math.min(startPosition, maxPosition);
    }

    @Override
    public long getTimeUs(long position) {
        // Positions before the first frame map to time zero.
        if (!isSeekable() || position < firstPosition) {
            return 0;
        }
        double offsetByes = 256 * (position - firstPosition) / (double) dataSize;
        int prevIndex = 1 + Util.binarySearchFloor(bytePositions, (long) offsetByes, true, false);
        long prevTimeUs = getSegmentTimeUs(prevIndex);
        long prevByteOffset = prevIndex == 0 ? 0 : bytePositions[prevIndex - 1];
        long nextTimeUs = getSegmentTimeUs(prevIndex + 1);
        long nextByteOffset = prevIndex == 99 ? 256 : bytePositions[prevIndex];
        long timeUs = 0;
        // Equal neighbouring entries would divide by zero, so the time stays at the segment start.
        if (nextByteOffset != prevByteOffset) {
            timeUs = (long) ((nextTimeUs - prevTimeUs) * (offsetByes - prevByteOffset)
                    / (nextByteOffset - prevByteOffset));
        }
        return prevTimeUs + timeUs;
    }

    public final long getSegmentTimeUs(int index) {
        // Each table segment spans one percent of the duration; index 25 of 10 s is 2.5 s.
        return (index * durationUs) / 100;
    }
}
