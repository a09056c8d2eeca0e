/*
 * Holds a WAV fmt chunk and the data chunk's bounds, converting between microseconds and
 * frame-aligned byte positions through averageBytesPerSecond and blockAlignment.
 */
package unnamed;

/** Stand-in for ExoPlayer 2.x's extractor.wav.WavHeader: the fmt chunk of a WAV file and where its data lies. */
public final class WavHeader {
    public final int numChannels;
    public final int sampleRateHz;
    public final int averageBytesPerSecond;
    public final int blockAlignment;
    public final int bitsPerSample;
    public final int encoding;
    public long dataStartPosition;
    public long dataSize;

    public WavHeader(int numChannels, int sampleRateHz, int averageBytesPerSecond, int blockAlignment,
                     int bitsPerSample, int encoding) {
        this.numChannels = numChannels;
        this.sampleRateHz = sampleRateHz;
        this.averageBytesPerSecond = averageBytesPerSecond;
        this.blockAlignment = blockAlignment;
        this.bitsPerSample = bitsPerSample;
        this.encoding = encoding;
    }

    public long getDurationUs() {
        long numFrames = dataSize / blockAlignment;
        return (numFrames * 1000000L) / sampleRateHz;
    }

    public int getBytesPerFrame() {
        return blockAlignment;
    }

    public int getBitrate() {
        return sampleRateHz * bitsPerSample * numChannels;
    }

    public int getSampleRateHz() {
        return sampleRateHz;
    }

    public int getNumChannels() {
        return numChannels;
    }

    /** The byte position to read from for timeUs: frame aligned, inside the data chunk. */
    public long getPosition(long timeUs) {
        long positionOffset = (timeUs * averageBytesPerSecond) / 1000000L;
        positionOffset = (positionOffset / blockAlignment) * blockAlignment;
        positionOffset = Math.min(positionOffset, dataSize - blockAlignment);
        return dataStartPosition + Math.max(0, positionOffset);
    }

    public long getTimeUs(long position) {
        return Math.max(0, position - dataStartPosition) * 1000000L / averageBytesPerSecond;
    }

    public boolean hasDataBounds() {
        return dataStartPosition != 0 && dataSize != 0;
    }

    public void setDataBounds(long dataStartPosition, long dataSize) {
        this.dataStartPosition = dataStartPosition;
        this.dataSize = dataSize;
    }

    public int getEncoding() {
        return encoding;
    }
}
