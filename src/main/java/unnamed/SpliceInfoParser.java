/*
 * Decodes an SCTE-35 splice_info_section into a Metadata holding one splice command, or an empty
 * Metadata for command types it does not handle. Header fields are read bit by bit through
 * bitReader. The byte-aligned command body in payloadBuffer goes to the library's command parsers,
 * along with a TimestampAdjuster that is kept across calls.
 */
package unnamed;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.scte35.PrivateCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceInsertCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceNullCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceScheduleCommand;
import com.google.android.exoplayer2.metadata.scte35.TimeSignalCommand;

import java.nio.ByteBuffer;

/**
 * Parses splice info sections as defined by SCTE35.
 */
public final class SpliceInfoParser implements MetadataParser {

  public final ParsableByteArray payloadBuffer;
  public final ParsableBitArray bitReader;
  public TimestampAdjuster timestampAdjuster;

  public SpliceInfoParser() {
    payloadBuffer = new ParsableByteArray();
    bitReader = new ParsableBitArray();
  }

  @Override
  public Metadata parse(MetadataInputBuffer metadata) {
    // Recreate the adjuster whenever the offset differs from the current one.
    if (timestampAdjuster == null || metadata.value != timestampAdjuster.getOffsetUs()) {
      timestampAdjuster = new TimestampAdjuster(metadata.timeUs);
      timestampAdjuster.adjustTimestamp(metadata.timeUs - metadata.value);
    }
    ByteBuffer buffer = metadata.buffer;
    byte[] data = buffer.array();
    int size = buffer.limit();
    payloadBuffer.setData(data, size);
    bitReader.setData(data, size);
    // These 39 bits are table_id(8), section_syntax_indicator(1), private_indicator(1),
    // reserved(2), section_length(12), protocol_version(8), encrypted_packet(1) and
    // encryption_algorithm(6).
    bitReader.skipBits(39); // Header fields before pts_adjustment.
    // Builds the 33-bit value: the top bit moves to bit 32, and the low 32 bits are masked so the
    // int is not sign-extended. For example, bits 1 and 0x00000010 give 0x100000010.
    long ptsAdjustment = (long) bitReader.readBits(1) << 32 | (bitReader.readBits(32) & 0xFFFFFFFFL);
    bitReader.skipBits(20); // cw_index (8), tier (12)
    // The header read so far is 39+33+20+12+8 = 112 bits, which is 14 bytes. That is why
    // payloadBuffer skips 14 bytes to land on the command body.
    int spliceCommandLength = bitReader.readBits(12);
    int spliceCommandType = bitReader.readBits(8);

    SpliceCommand command = null;
    payloadBuffer.skipBytes(14);
    // Handles types 0x00, 0x04, 0x05, 0x06 and 0xFF. Any other type leaves command null and yields
    // an empty Metadata.
    switch (spliceCommandType) {
      case 0x00:
        command = new SpliceNullCommand();
        break;
      case 0x04:
        command = SpliceScheduleCommand.parseFromSection(payloadBuffer);
        break;
      case 0x05:
        command = SpliceInsertCommand.parseFromSection(payloadBuffer, ptsAdjustment, timestampAdjuster);
        break;
      case 0x06:
        command = TimeSignalCommand.parseFromSection(payloadBuffer, ptsAdjustment, timestampAdjuster);
        break;
      case 0xFF:
        // The private command is also given spliceCommandLength, which bounds how much of the body
        // it reads.
        command = PrivateCommand.parseFromSection(payloadBuffer, spliceCommandLength, ptsAdjustment);
        break;
      default:
        break;
    }
    return command == null ? new Metadata() : new Metadata(command);
  }

}
