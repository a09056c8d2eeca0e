/*
 * Parses AC-3 and E-AC-3 headers into an ExoPlayer Format, a sample count per frame, or a
 * FrameInfo. A FrameInfo holds the mime type, channel count, sample rate, frame size in bytes and
 * samples per frame. getEac3SampleCount reads the ByteBuffer at absolute indexes, so its position
 * does not move. parseAc3SyncframeInfo reads bits from the frame start and stops after the LFE
 * bit. All methods index the shared static tables, so a field outside a table's range throws
 * ArrayIndexOutOfBoundsException; only getAc3FrameSize checks ranges and returns -1.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmInitData;

import java.nio.ByteBuffer;

/**
 * Reads AC-3 and E-AC-3 headers. The tables are indexed by fscod, acmod, numblkscod and frmsizecod
 * / 2.
 */
public final class Ac3Util {
    /**
     * Audio blocks per frame, indexed by numblkscod; each block is 256 samples.
     */
    public static final int[] blockCountTable = {1, 2, 3, 6};
    /**
     * Indexed by fscod 0 to 2; fscod 3 has no entry.
     */
    public static final int[] sampleRates = {48000, 44100, 32000};
    /**
     * Used when E-AC-3 fscod is 3, indexed by the two bits that follow it.
     */
    public static final int[] halfSampleRates = {24000, 22050, 16000};
    /**
     * Full-bandwidth channels per acmod; an LFE channel is added on top where its flag is set.
     */
    public static final int[] channelCountTable = {2, 1, 2, 3, 3, 4, 4, 5};
    public static final int[] bitrates = {32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384, 448, 512, 576, 640};
    /**
     * Sizes are in 16-bit words at 44.1 kHz. An odd frmsizecod adds one word.
     */
    public static final int[] frameSizes44100 = {69, 87, 104, 121, 139, 174, 208, 243, 278, 348, 417, 487, 557, 696, 835, 975, 1114, 1253, 1393};

    public static final class FrameInfo {
        public final String mimeType;
        public final int channelCount;
        public final int sampleRate;
        public final int frameSize;
        public final int sampleCount;

        // The stream type is accepted but not stored.
        public FrameInfo(String mimeType, int streamType, int channelCount, int sampleRate, int frameSize, int sampleCount) {
            this.mimeType = mimeType;
            this.channelCount = channelCount;
            this.sampleRate = sampleRate;
            this.frameSize = frameSize;
            this.sampleCount = sampleCount;
        }
    }

    public static Format createAc3Format(ParsableByteArray data, String trackId, String language, DrmInitData drmInitData) {
        int fscod = (data.readUnsignedByte() & 192) >> 6;
        int sampleRate = sampleRates[fscod];
        int nextByte = data.readUnsignedByte();
        // The channel field is bits 5 to 3: for example, 0x3C gives index 7 and five channels, and
        // its bit 2 makes six.
        int channelCount = channelCountTable[(nextByte & 56) >> 3];
        // Bit 2 set adds one low-frequency channel.
        if ((nextByte & 4) != 0) {
            channelCount++;
        }
        // The two -1 values leave bitrate and maximum input size unset.
        return Format.createAudioSampleFormat(trackId, "audio/ac3", null, -1, -1, channelCount, sampleRate, null, drmInitData, 0, language);
    }

    public static Format createEac3Format(ParsableByteArray data, String trackId, String language, DrmInitData drmInitData) {
        data.skipBytes(2);
        int sampleRate = sampleRates[(data.readUnsignedByte() & 192) >> 6];
        int nextByte = data.readUnsignedByte();
        // Here the channel field is bits 3 to 1 and the extra channel flag is bit 0; for example,
        // 0x0F gives index 7 and 5 + 1 = 6 channels.
        int channelCount = channelCountTable[(nextByte & 14) >> 1];
        if ((nextByte & 1) != 0) {
            channelCount++;
        }
        int lfeon = (data.readUnsignedByte() & 30) >> 1;
        // The extra byte is read only when the 4-bit field is nonzero. Its bit 1 then adds two
        // channels.
        if (lfeon > 0 && (2 & data.readUnsignedByte()) != 0) {
            channelCount += 2;
        }
        return Format.createAudioSampleFormat(trackId, "audio/eac3", null, -1, -1, channelCount, sampleRate, null, drmInitData, 0, language);
    }

    public static int getAc3SampleCount() {
        return 1536;
    }

    /**
     * Byte 4 after the position holds fscod in its top two bits and numblkscod in the next two.
     */
    public static int getEac3SampleCount(ByteBuffer data) {
        int blocks;
        // fscod 3 always means 6 blocks. Otherwise numblkscod picks 1, 2, 3 or 6 blocks, so code 2
        // gives 3 * 256 = 768 samples.
        if (((data.get(data.position() + 4) & 192) >> 6) == 3) {
            blocks = 6;
        } else {
            int blocks2 = (data.get(data.position() + 4) & 48) >> 4;
            blocks = blockCountTable[blocks2];
        }
        return blocks * 256;
    }

    public static FrameInfo parseAc3SyncframeInfo(ParsableBitArray data) {
        int frameSize;
        int sampleRate;
        int sampleCount;
        String mimeType;
        int acmod;
        int streamType;
        int startPosition = data.getPosition();
        // 40 bits cover the 16-bit syncword, the 16-bit CRC and the AC-3 fscod and frmsizecod
        // byte, reaching bsid.
        data.skipBits(40);
        // Peeks at bsid, where 16 marks E-AC-3. The position is restored so both branches parse
        // from the frame start.
        boolean isEac3 = data.readBits(5) == 16;
        data.setPosition(startPosition);
        if (isEac3) {
            // In E-AC-3 the 16-bit syncword is followed by strmtyp (2 bits) and substreamid (3
            // bits).
            data.skipBits(16);
            streamType = data.readBits(2);
            data.skipBits(3);
            // frmsiz counts 16-bit words minus one, so 383 gives 768 bytes.
            frameSize = (data.readBits(11) + 1) * 2;
            int fscod = data.readBits(2);
            if (fscod == 3) {
                // The two bits after fscod 3 pick a halved rate instead of numblkscod.
                sampleRate = halfSampleRates[data.readBits(2)];
                sampleCount = 6 * 256;
            } else {
                int numblkscod = data.readBits(2);
                sampleRate = sampleRates[fscod];
                sampleCount = blockCountTable[numblkscod] * 256;
            }
            int acmod2 = data.readBits(3);
            mimeType = "audio/eac3";
            acmod = acmod2;
        } else {
            data.skipBits(32);
            int fscod2 = data.readBits(2);
            int frmsizecod = data.readBits(6);
            frameSize = getAc3FrameSize(fscod2, frmsizecod);
            // 8 bits of bsid and bsmod lead to acmod.
            data.skipBits(8);
            int acmod3 = data.readBits(3);
            // These optional skips must run before the bit read below, so that it lands on lfeon.
            if ((acmod3 & 1) != 0 && acmod3 != 1) {
                data.skipBits(2);
            }
            if ((acmod3 & 4) != 0) {
                data.skipBits(2);
            }
            if (acmod3 == 2) {
                data.skipBits(2);
            }
            sampleRate = sampleRates[fscod2];
            streamType = -1;
            sampleCount = 1536;
            mimeType = "audio/ac3";
            acmod = acmod3;
        }
        // Both branches leave the reader on the LFE bit; for example, acmod 7 with that bit set
        // gives 5 + 1 = 6 channels.
        int channelCount = channelCountTable[acmod] + (data.readBit() ? 1 : 0);
        return new FrameInfo(mimeType, streamType, channelCount, sampleRate, frameSize, sampleCount);
    }

    /**
     * Byte 4 holds fscod in its top two bits and frmsizecod in its low six. Headers shorter than 5
     * bytes give -1.
     */
    public static int getAc3FrameSizeFromHeader(byte[] header) {
        return header.length < 5 ? -1 : getAc3FrameSize((header[4] & 192) >> 6, header[4] & 63);
    }

    public static int getAc3FrameSize(int fscod, int frmsizecod) {
        // Each bitrate row covers two frmsizecod values, so codes 0 to 37 map to the 19 rows.
        int frmsizecod2 = frmsizecod / 2;
        // fscod 3, or a frmsizecod of 38 or more, returns -1.
        if (fscod < 0 || fscod >= sampleRates.length || frmsizecod < 0 || frmsizecod2 >= frameSizes44100.length) {
            return -1;
        }
        int sampleRate = sampleRates[fscod];
        if (sampleRate == 44100) {
            // Words times two. With fscod 1 and frmsizecod 5, the size is 2 * (104 + 1) = 210
            // bytes. With frmsizecod 8, 48 kHz gives 4 * 64 = 256 bytes and 32 kHz gives 6 * 64 =
            // 384 bytes.
            return 2 * (frameSizes44100[frmsizecod2] + (frmsizecod % 2));
        }
        int bitrate = bitrates[frmsizecod2];
        return sampleRate == 32000 ? 6 * bitrate : 4 * bitrate;
    }
}
