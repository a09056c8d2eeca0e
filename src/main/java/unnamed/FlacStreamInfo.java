package unnamed;

/**
 * Flac stream info.
 */
public final class FlacStreamInfo {

    /**
     * The sample rate.
     */
    public final int sampleRate;
    /**
     * The number of channels.
     */
    public final int channels;
    /**
     * The number of bits per sample.
     */
    public final int bitsPerSample;
    /**
     * The total number of samples.
     */
    public final long totalSamples;

    /**
     * Constructs an instance by parsing Flac stream info from the input bytes.
     *
     * @param streamInfoData An array containing data from the STREAMINFO metadata block.
     * @param offset         An offset in {@code streamInfoData} from where to parse the data.
     */
    public FlacStreamInfo(byte[] streamInfoData, int offset) {
        // Reads big-endian bit fields starting at the given byte offset, so the offset is scaled
        // by 8.
        ParsableBitArray scratch = new ParsableBitArray(streamInfoData);
        scratch.setPosition(8 * offset);
        // Skip the block size and frame size fields.
        scratch.readBits(16);
        // These four reads skip 16+16+24+24 bits, that is 10 bytes, before the sample rate.
        scratch.readBits(16);
        scratch.readBits(24);
        scratch.readBits(24);
        sampleRate = scratch.readBits(20);
        // Channels and bits per sample are stored minus one, so a stored 1 in the channel field
        // means 2 channels.
        channels = scratch.readBits(3) + 1;
        bitsPerSample = scratch.readBits(5) + 1;
        // The total sample count is 36 bits: 4 high bits shifted up 32, joined to 32 low bits
        // masked as unsigned.
        totalSamples = ((long)(scratch.readBits(4) & 0xF) << 32)
                | (scratch.readBits(32) & 0xFFFFFFFFL);
    }

    /**
     * Returns the bit-rate.
     */
    public int getBitRate() {
        // Bits per sample times sample rate only, with no channel count; 16 bits at 44100 Hz gives
        // 705600.
        return bitsPerSample * sampleRate;
    }

    /**
     * Returns the duration in microseconds.
     */
    public long getDurationMicros() {
        // Multiplies before dividing to keep precision; 44100 samples at 44100 Hz gives 1000000. A
        // zero sample rate throws ArithmeticException.
        return totalSamples * 1000000L / sampleRate;
    }

}
