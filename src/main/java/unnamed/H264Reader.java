package unnamed;

import com.google.android.exoplayer2.Format;

public final class H264Reader extends TagPayloadReader {

  public final ParsableByteArray nalStartCode;
  public final ParsableByteArray nalLengthBuffer;

  public int nalLengthSize;

  public boolean formatParsed;
  public int frameType;

  public H264Reader(TrackOutput output) {
    super(output);

    nalStartCode = new ParsableByteArray(AvcUtil.NAL_START_CODE);
    nalLengthBuffer = new ParsableByteArray(4);
  }

  @Override
  public boolean parseHeader(ParsableByteArray data) throws UnsupportedTagException {
    // The high nibble is the frame type and the low nibble the codec id. For 0x17, the frame type
    // is 1 and the codec is 7.
    int header = data.readUnsignedByte();
    int frameType = (header >> 4) & 0xf;
    int videoCodec = header & 0xf;
    if (videoCodec != 7) { // AVC
      throw new UnsupportedTagException("Video format not supported: " + videoCodec);
    }
    this.frameType = frameType;
    return frameType != 5; // video info frame not supported
  }

  @Override
  public void parseData(ParsableByteArray data, long timestampUs) throws ParserException {
    int packetType = data.readUnsignedByte();
    long timestampDeltaMs = data.readInt24();
    // The 24-bit offset is in milliseconds, so a 40 ms offset adds 40000 us.
    timestampUs = timestampUs + timestampDeltaMs * 1000;

    // Only the first sequence header sets the format. Later ones are ignored, and NAL packets that
    // arrive before it are dropped.
    if (packetType == 0 && !formatParsed) { // AVC sequence header
      ParsableByteArray atomData = new ParsableByteArray(new byte[data.bytesLeft()]);
      data.readBytes(atomData.data, 0, data.bytesLeft());
      AvcConfig avcConfig = AvcConfig.parse(atomData);
      nalLengthSize = avcConfig.nalUnitLengthFieldLength;
      Format format = Format.createVideoSampleFormat(null, "video/avc", null, -1, -1,
          avcConfig.width, avcConfig.height, -1,
          avcConfig.initializationData, -1, avcConfig.pixelWidthHeightRatio, null);
      output.format(format);
      formatParsed = true;
    } else if (packetType == 1 && formatParsed) { // AVC NALU
      byte[] nalLengthData = nalLengthBuffer.data;

      // Shorter length fields are read right-aligned. With a 2-byte field the diff is 2, bytes
      // 0x01 0x2C fill indexes 2 and 3, and the value read is 300.
      nalLengthData[0] = 0;
      nalLengthData[1] = 0;
      nalLengthData[2] = 0;
      int nalUnitLengthFieldLengthDiff = 4 - nalLengthSize;
      // NAL units are length delimited, but the decoder requires start code delimited units.
      // Loop until we've written the sample to the track output, replacing length delimiters with
      // start codes as we encounter them.
      int packetLength = 0;
      while (data.bytesLeft() > 0) {
        // Read the NAL length so that we know where we find the next one.
        if (data.bytesLeft() < nalLengthSize) {
          throw new ParserException("Truncated NAL length field");
        }
        data.readBytes(nalLengthData, nalUnitLengthFieldLengthDiff, nalLengthSize);
        nalLengthBuffer.setPosition(0);
        int nalLength = nalLengthBuffer.readUnsignedIntToInt();
        if (nalLength < 0 || nalLength > data.bytesLeft()) {
          throw new ParserException("Invalid NAL unit length: " + nalLength);
        }
        // Write a start code for the current NAL unit.
        nalStartCode.setPosition(0);
        output.sampleData(nalStartCode, 4);
        packetLength += 4;
        // Write the NAL unit data itself.
        output.sampleData(data, nalLength);
        packetLength += nalLength;
      }
      // The flag is 1 only for frame type 1. packetLength counts each 4-byte start code in place
      // of the original length field.
      output.sampleMetadata(timestampUs, frameType != 1 ? 0 : 1, packetLength, 0,
          null);
    }
  }
}
