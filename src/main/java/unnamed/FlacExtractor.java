package unnamed;

import com.google.android.exoplayer2.Format;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Facilitates the extraction of data from the FLAC container format.
 */
public final class FlacExtractor extends PacketReader {

  public FlacStreamInfo streamInfo;
  public SeekTableSeekMap seekTable;

  @Override
  public long readGranule(ParsableByteArray packet) {
    if (!FlacExtractor.isFrameSyncByte(packet.data)) {
      return -1;
    }
    return decodeBlockSize(packet);
  }

  @Override
  public boolean readPacket(ParsableByteArray packet, long position, SetupData setupData) {
    byte[] data = packet.data;
    if (streamInfo == null) {
      streamInfo = new FlacStreamInfo(data, 17);
      // Only this one metadata block is kept as initialization data. Marking it as the last block
      // keeps a decoder from expecting the blocks that are dropped.
      byte[] metadata = Arrays.copyOfRange(data, 9, packet.limit());
      metadata[4] = (byte) 0x80; // Set the last metadata block flag, ignore the other blocks
      List<byte[]> initializationData = Collections.singletonList(metadata);
      setupData.format = Format.createAudioSampleFormat(null, "audio/flac", null, -1,
          streamInfo.getBitRate(), streamInfo.channels, streamInfo.sampleRate,
          initializationData, null, 0, null);
    } else if ((data[0] & 0x7F) == 0x03) {
      seekTable = new SeekTableSeekMap();
      seekTable.parseSeekTable(packet);
    } else if (FlacExtractor.isFrameSyncByte(data)) {
      if (seekTable != null) {
        // Seek table offsets are relative to the first frame, so its position is recorded before
        // the seek map is handed out.
        seekTable.setFirstFramePosition(position);
        setupData.seeker = seekTable;
      }
      // We've reached the end of the metadata.
      return false;
    }
    return true;
  }

  @Override
  public void reset(boolean headerData) {
    super.reset(headerData);
    // Stream info and the seek table survive a reset unless header data is to be read again.
    if (headerData) {
      streamInfo = null;
      seekTable = null;
    }
  }

  /**
   * Returns true if the {@code header} starts with a FLAC signature.
   */
  public static boolean isFlacSignature(ParsableByteArray header) {
    // Needs at least 5 bytes: 0x7F followed by a 4-byte signature. Reading advances the buffer.
    return header.bytesLeft() >= 5
        && header.readUnsignedByte() == 0x7F
        && header.readUnsignedInt() == 0x46_4C_41_43L;
  }

  /**
   * Returns true if the first byte in {@code input} corresponds to a FLAC frame sync byte.
   */
  public static boolean isFrameSyncByte(byte[] input) {
    // Only the first byte is checked, so the array must not be empty.
    return input[0] == (byte) 0xFF; // Frame sync code is 11111111 111110
  }

  /**
   * Decodes the number of samples in a frame from the block size code in its header, or returns
   * -1 for a reserved code.
   */
  public final int decodeBlockSize(ParsableByteArray input) {
    // The block size code is the high nibble of the third header byte.
    int blockSizeCode = (input.data[2] & 0xFF) >> 4;
    switch (blockSizeCode) {
      case 0x01:
        return 192;
      case 0x02:
      case 0x03:
      case 0x04:
      case 0x05:
        // For example, code 2 gives 576, code 3 gives 1152 and code 5 gives 4608.
        return 576 << (blockSizeCode - 2);
      case 0x06:
      case 0x07:
        input.skipBytes(4); // fixed part of the frame header
        input.readUtf8EncodedLong();
        // For codes 6 and 7, the size minus one is stored after the UTF-8 coded frame number, in 8
        // or 16 bits. The position is reset afterwards so the packet can be read again from the
        // start.
        int blockSize = blockSizeCode == 0x06 ? input.readUnsignedByte() : input.readUnsignedShort();
        input.setPosition(0);
        return blockSize + 1;
      case 0x08:
      case 0x09:
      case 0x0A:
      case 0x0B:
      case 0x0C:
      case 0x0D:
      case 0x0E:
      case 0x0F:
        // For example, code 8 gives 256 and code 0x0F gives 256 << 7 = 32768.
        return 256 << (blockSizeCode - 8);
      default:
        return -1;
    }
  }

  public class SeekTableSeekMap implements OggSeeker, SeekMap {

    public long firstFramePosition = -1L;
    public long pendingSeekPosition = -1L;

    public long[] sampleNumbers;
    public long[] byteOffsets;

    @Override
    public long getDurationUs() {
      return streamInfo.getDurationMicros();
    }

    @Override
    public boolean isSeekable() {
      return true;
    }

    @Override
    public SeekMap getSeekMap() {
      return this;
    }

    @Override
    public long read(ExtractorInput input) {
      if (pendingSeekPosition >= 0) {
        // Encodes a pending seek as -(value + 2) so that -1 still means no seek. A pending value
        // of 0 returns -2. The request is consumed once.
        long positionAfterTagToRead = -(pendingSeekPosition + 2);
        pendingSeekPosition = -1;
        return positionAfterTagToRead;
      }
      return -1;
    }

    @Override
    public long getPosition(long timeUs) {
      long targetSampleNumber = usToSamples(timeUs);
      // binary search for the correct frame
      int index = Util.binarySearchFloor(sampleNumbers, targetSampleNumber,  true, true);
      // If no frame position was recorded, the base stays -1 and the result is off by one from the
      // table offset.
      return firstFramePosition + byteOffsets[index];
    }

    @Override
    public long seekToPosition(long timeUs) {
      long targetSampleNumber = usToSamples(timeUs);
      int index = Util.binarySearchFloor(sampleNumbers, targetSampleNumber,  true, true);
      pendingSeekPosition = sampleNumbers[index];
      return targetSampleNumber;
    }

    public void setFirstFramePosition(long firstFramePosition) {
      this.firstFramePosition = firstFramePosition;
    }

    public void parseSeekTable(ParsableByteArray data) {
      // skip the last-metadata-block flag and the block type field
      data.skipBytes(1);
      int blockSize = data.readUnsignedInt24();
      // Each entry is an 8-byte sample number, an 8-byte offset and a 2-byte sample count. A
      // 36-byte block gives 2 entries, and a trailing partial entry is ignored.
      int seekTableLength = blockSize / 18; // each seek table entry is 18 bytes long

      sampleNumbers = new long[seekTableLength];
      byteOffsets = new long[seekTableLength];

      for (int i = 0; i < seekTableLength; i++) {
        sampleNumbers[i] = data.readLong(); // first sample number
        byteOffsets[i] = data.readLong(); // byte offset
        data.skipBytes(2);   // number of samples in target frame
      }
    }
  }
}
