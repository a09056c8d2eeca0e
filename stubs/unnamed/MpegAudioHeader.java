/*
 * Takes the 4 header bytes as one int and checks the sync bits and the version, layer, bitrate and
 * sampling-rate fields. When all are valid, it fills the given header with the version, MIME type,
 * frame size in bytes, sample rate, channel count, bitrate in bits per second and samples per
 * frame, and returns true; otherwise it returns false and leaves the header as it was.
 */
package unnamed;

/**
 * Stand-in for ExoPlayer 2.x's extractor.MpegAudioHeader (not served before 2.19): the fields of an
 * MPEG audio (layer I, II, III) frame header, read from its 4 bytes.
 */
public final class MpegAudioHeader {
    private static final String[] MIME_TYPE_BY_LAYER = {"audio/mpeg-L1", "audio/mpeg-L2", "audio/mpeg"};
    private static final int[] SAMPLING_RATE_V1 = {44100, 48000, 32000};
    private static final int[] BITRATE_V1_L1 = {32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448};
    private static final int[] BITRATE_V2_L1 = {32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256};
    private static final int[] BITRATE_V1_L2 = {32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384};
    private static final int[] BITRATE_V1_L3 = {32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] BITRATE_V2 = {8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};

    public int version;
    public String mimeType;
    public int frameSize;
    public int sampleRate;
    public int channels;
    public int bitrate;
    public int samplesPerFrame;

    /** Fills header from headerData when it is a valid MPEG audio frame header; false otherwise. */
    public static boolean populateHeader(int headerData, MpegAudioHeader header) {
        if ((headerData & 0xFFE00000) != 0xFFE00000) {
            return false;
        }
        int version = (headerData >>> 19) & 3;
        if (version == 1) {
            return false;
        }
        int layer = (headerData >>> 17) & 3;
        if (layer == 0) {
            return false;
        }
        int bitrateIndex = (headerData >>> 12) & 15;
        if (bitrateIndex == 0 || bitrateIndex == 0xF) {
            return false;
        }
        int samplingRateIndex = (headerData >>> 10) & 3;
        if (samplingRateIndex == 3) {
            return false;
        }
        int sampleRate = SAMPLING_RATE_V1[samplingRateIndex];
        if (version == 2) {
            sampleRate /= 2; // MPEG 2
        } else if (version == 0) {
            sampleRate /= 4; // MPEG 2.5
        }
        int padding = (headerData >>> 9) & 1;
        int bitrate;
        int frameSize;
        int samplesPerFrame;
        if (layer == 3) {
            // Layer I.
            bitrate = version == 3 ? BITRATE_V1_L1[bitrateIndex - 1] : BITRATE_V2_L1[bitrateIndex - 1];
            frameSize = (12000 * bitrate / sampleRate + padding) * 4;
            samplesPerFrame = 384;
        } else if (version == 3) {
            // MPEG 1, layer II or III.
            bitrate = layer == 2 ? BITRATE_V1_L2[bitrateIndex - 1] : BITRATE_V1_L3[bitrateIndex - 1];
            samplesPerFrame = 1152;
            frameSize = 144000 * bitrate / sampleRate + padding;
        } else {
            // MPEG 2 or 2.5, layer II or III.
            bitrate = BITRATE_V2[bitrateIndex - 1];
            samplesPerFrame = layer == 1 ? 576 : 1152;
            frameSize = (layer == 1 ? 72000 : 144000) * bitrate / sampleRate + padding;
        }
        header.version = version;
        header.mimeType = MIME_TYPE_BY_LAYER[3 - layer];
        header.frameSize = frameSize;
        header.sampleRate = sampleRate;
        header.channels = ((headerData >> 6) & 3) == 3 ? 1 : 2;
        header.bitrate = bitrate * 1000;
        header.samplesPerFrame = samplesPerFrame;
        return true;
    }
}
