/*
 * Reads frame size, sample count and an audio Format from the fixed bit fields at the start of a
 * DTS core frame. The byte-level helpers mask and shift single fields in place. parseDtsFormat
 * walks the fields in order with a ParsableBitArray and maps the coded values through the three
 * lookup tables.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmInitData;

import java.nio.ByteBuffer;

/**
 * Reads fields from a DTS core frame header.
 */
public final class DtsUtil {

  /**
   * Indexed by the channel arrangement code read in parseDtsFormat; the LFE channel is added
   * separately.
   */
  public static final int[] CHANNEL_COUNTS = new int[] {1, 2, 2, 2, 2, 3, 3, 4, 4, 5, 6, 6,
      6, 7, 8, 8};

  /**
   * Indexed directly by the 4-bit header field; -1 marks codes with no sample rate.
   */
  public static final int[] SAMPLE_RATES = new int[] {-1, 8000, 16000, 32000, -1, -1, 11025,
      22050, 44100, -1, -1, 12000, 24000, 48000, -1, -1};

  public static final int[] BITRATES = new int[] {64, 112, 128, 192, 224, 256, 384, 448, 512,
      640, 768, 896, 1024, 1152, 1280, 1536, 1920, 2048, 2304, 2560, 2688, 2816, 2823, 2944, 3072,
      3840, 4096, 6144, 7680};

  // Frame size in bytes, read from the 14-bit field spanning bytes 5 to 7.
  public static int getFrameSize(final byte[] data) {
    // Example: bytes 5, 6 and 7 of 0x01, 0x00 and 0x10 give 4096 | 0 | 1 = 4097, so the frame size
    // is 4098.
    final int fsize = (data[5] & 0x03) << 12 | (data[6] & 0xFF) << 4;
    return ((data[7] & 0xF0) >> 4 | fsize) + 1;
  }

  // Number of samples in the frame: (blocks + 1) * 32.
  public static int getSampleCount(final ByteBuffer buffer) {
    final int position = buffer.position();
    final int nblks = (buffer.get(position + 4) & 0x01) << 6;
    // Reads relative to the buffer position without moving it. A block count of 15 gives (15 + 1)
    // × 32 = 512 samples.
    return (((buffer.get(position + 5) & 0xFC) >> 2 | nblks) + 1) * 32;
  }

  public static int getSampleCount(final byte[] data) {
    // The block count is 7 bits: the low bit of byte 4 above the top six bits of byte 5. With both
    // fully set, 127 + 1 = 128 blocks gives 4096 samples.
    final int nblks = (data[4] & 0x01) << 6;
    return (((data[5] & 0xFC) >> 2 | nblks) + 1) * 32;
  }

  public static Format parseDtsFormat(byte[] frame, String trackId, String language,
                                             DrmInitData drmInitData) {
    ParsableBitArray frameBits = new ParsableBitArray(frame);
    frameBits.skipBits(60); // SYNC, FTYPE, SHORT, CPF, NBLKS.
    // Example: code 9 maps to 5 channels; with a nonzero LFE field the Format reports 6.
    int channelCount = CHANNEL_COUNTS[frameBits.readBits(6)];
    int sampleRate = SAMPLE_RATES[frameBits.readBits(4)];
    int bitrateIndex = frameBits.readBits(5);
    // Indexes past the table's 29 entries give NO_VALUE. Otherwise the value is ×1000 / 2, e.g.
    // 1536 → 768000.
    int bitrate = bitrateIndex >= BITRATES.length ? Format.NO_VALUE
        : (BITRATES[bitrateIndex] * 1000) / 2;
    frameBits.skipBits(10); // VERNUMBER, CHIST
    // Any nonzero LFE field adds one channel to the count.
    boolean lfe = frameBits.readBits(2) > 0;
    // Sample rate is passed as the table entry, including -1 for codes the table marks as having
    // none.
    return Format.createAudioSampleFormat(trackId, "audio/vnd.dts", null,
        bitrate, Format.NO_VALUE, channelCount + (lfe ? 1 : 0), sampleRate, null, drmInitData, 0,
        language);
  }

}
