/*
 * Reads Vorbis packets from an Ogg stream. The first three packets are taken as the
 * identification, comment and setup headers, after which readPacket builds the audio Format with
 * two header blobs as codec initialization data. For each later audio packet, readGranule derives
 * a sample count from the block size of the packet's mode and the previous block size, and appends
 * that count to the packet. reset and onSeekEnd reset the previous-block state, and reset(true)
 * also drops the headers.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.ArrayList;

/** Reads Vorbis data packets, producing and populating timestamps. */
public final class VorbisReader extends PacketReader {

  /**
   * Extends the limit by four and writes the low 32 bits of granule there, least significant byte
   * first; e.g. 0x01020304 becomes 04 03 02 01. The backing array must already hold four bytes
   * past the old limit.
   */
  public static void writeGranulePosition(ParsableByteArray buffer, long granule) {

    buffer.setLimit(buffer.limit() + 4);
    buffer.data[buffer.limit() - 4] = (byte) (granule & 0xFF);
    buffer.data[buffer.limit() - 3] = (byte) ((granule >>> 8) & 0xFF);
    buffer.data[buffer.limit() - 2] = (byte) ((granule >>> 16) & 0xFF);
    buffer.data[buffer.limit() - 1] = (byte) ((granule >>> 24) & 0xFF);
  }

  /**
   * Returns the block size (in samples) for an Ogg packet.
   *
   * @param oggPacket The first byte of an Ogg packet.
   * @param vorbisSetup A setup header.
   * @return Block size in samples.
   */
  public static int getBlockSize(byte oggPacket, VorbisSetup vorbisSetup) {
    // One bit is skipped because the lowest bit of an audio packet's first byte is the packet-type
    // flag.
    int modeNumber = readModeIndex(oggPacket, vorbisSetup.modeCount, 1);
    boolean currentBlockFlag = vorbisSetup.modes[modeNumber].blockFlag;
    return !currentBlockFlag
        ? vorbisSetup.identificationHeader.blockSize0
        : vorbisSetup.identificationHeader.blockSize1;
  }

  public static int readModeIndex(byte oggPacket, int modeCount, int packetNumberBitCount) {
    // Drops the low packetNumberBitCount bits and keeps the next modeCount bits; e.g. byte 0x06
    // with one skipped bit and modeCount 2 gives (0x06 >> 1) & 0x03 = 3.
    return (oggPacket >> packetNumberBitCount) & (0xFF >>> (8 - modeCount));
  }

  public static boolean isIdentificationHeader(ParsableByteArray buffer) {
    try {
      return VorbisUtil.verifyVorbisHeaderCapturePattern(1, buffer, true);
    } catch (ParserException e) {
      return false;
    }
  }

  public VorbisSetup vorbisSetup;
  public int previousBlockSize;
  public boolean hasPreviousPacket;
  public VorbisUtil.VorbisIdHeader identificationHeader;
  public VorbisUtil.CommentHeader commentHeader;

  @Override
  public void onSeekEnd(long timeUs) {
    super.onSeekEnd(timeUs);
    // After a seek to any nonzero time, a previous packet is assumed with block size blockSize0
    // when the identification header is known; a seek to 0 starts like a fresh stream.
    hasPreviousPacket = timeUs != 0;
    previousBlockSize = identificationHeader != null ? identificationHeader.blockSize0 : 0;
  }

  @Override
  public long readGranule(ParsableByteArray buffer) {
    // A packet whose first byte has its lowest bit set is not an audio packet; it gets -1 and no
    // bytes are written.
    if ((buffer.data[0] & 0x01) == 1) {
      return -1;
    }

    // The granule written to the packet is the overlap of the previous and the current block,
    // divided by four; the first packet after a reset gets zero.
    long frameSampleCount;
    int blockSize = getBlockSize(buffer.data[0], vorbisSetup);
    if (hasPreviousPacket) {
      // e.g. a previous block of 256 and a current block of 2048 give (256 + 2048) / 4 = 576.
      frameSampleCount = (previousBlockSize + blockSize) / 4;
    } else {
      frameSampleCount = 0;
    }
    writeGranulePosition(buffer, frameSampleCount);
    hasPreviousPacket = true;
    previousBlockSize = blockSize;
    return frameSampleCount;
  }

  @Override
  public boolean readPacket(ParsableByteArray buffer, long position, SetupData output)
      throws ParserException {
    if (vorbisSetup != null) {
      // We've already read the setup headers, and have nothing to output.
      return false;
    }

    // Each call consumes one header packet; null means fewer than three headers have been read.
    vorbisSetup = parseSetupPackets(buffer);
    if (vorbisSetup == null) {
      // We still haven't finished reading the setup headers.
      return true;
    }

    ArrayList<byte[]> codecInitializationData = new ArrayList<>();
    codecInitializationData.add(vorbisSetup.identificationHeader.data);
    codecInitializationData.add(vorbisSetup.setupHeaderData);

    output.format = Format.createAudioSampleFormat(
        null,
        MimeTypes.AUDIO_VORBIS,
        null,
        vorbisSetup.identificationHeader.bitrateNominal,
        Format.NO_VALUE,
        vorbisSetup.identificationHeader.channels,
        (int) vorbisSetup.identificationHeader.sampleRate,
        codecInitializationData,
        null,
        0,
        null);

    return true;
  }

  @Override
  public void reset(boolean headerData) {
    super.reset(headerData);
    // Only a full reset clears the headers, so the next three packets are parsed as headers again.
    if (headerData) {
      vorbisSetup = null;
      identificationHeader = null;
      commentHeader = null;
    }
    previousBlockSize = 0;
    hasPreviousPacket = false;
  }

  public VorbisSetup parseSetupPackets(ParsableByteArray buffer) throws ParserException {
    if (identificationHeader == null) {
      identificationHeader = VorbisUtil.readVorbisIdentificationHeader(buffer);
      return null;
    } else if (commentHeader == null) {
      commentHeader = VorbisUtil.readVorbisCommentHeader(buffer);
      return null;
    } else {
      // The raw setup bytes are copied before readVorbisModes advances through the buffer.
      byte[] setupHeaderData = new byte[buffer.limit()];
      System.arraycopy(buffer.data, 0, setupHeaderData, 0, buffer.limit());
      VorbisUtil.Mode[] modes = VorbisUtil.readVorbisModes(buffer, identificationHeader.channels);
      // Bit width of a mode index, e.g. four modes give iLog(3) = 2; it is stored as
      // VorbisSetup.modeCount, which readModeIndex uses as its mask width.
      int iLogModes = VorbisUtil.iLog(modes.length - 1);
      return new VorbisSetup(identificationHeader, commentHeader, setupHeaderData, modes, iLogModes);
    }
  }

  public static final class VorbisSetup {

    public final VorbisUtil.VorbisIdHeader identificationHeader;
    public final byte[] setupHeaderData;
    public final VorbisUtil.Mode[] modes;
    public final int modeCount;

    public VorbisSetup(
        VorbisUtil.VorbisIdHeader identificationHeader,
        VorbisUtil.CommentHeader commentHeader,
        byte[] setupHeaderData,
        VorbisUtil.Mode[] modes,
        int modeCount) {
      this.identificationHeader = identificationHeader;
      this.setupHeaderData = setupHeaderData;
      this.modes = modes;
      this.modeCount = modeCount;
    }
  }
}
