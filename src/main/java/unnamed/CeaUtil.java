/*
 * Walks an SEI buffer one message at a time. readPayloadSize decodes each type and size, and
 * isCaptionPayload peeks at the first header bytes without moving the position. parseSei then
 * writes each matching payload's caption entries to every TrackOutput as one sample at the given
 * time, and skips everything else. All methods are static and keep no state; the buffer's position
 * is the only thing they change.
 */
package unnamed;

import android.util.Log;

/**
 * Scans an SEI buffer for caption payloads and copies their byte triplets to every output track.
 */
public final class CeaUtil {
  private static final String TAG = "CeaUtil";
  private static final int TO_SEI_PAYLOAD_TYPE = 0x04;
  /**
   * The four header constants are compared as they are by isCaptionPayload, and all four must
   * match.
   */
  private static final int COUNTRY_CODE = 0xB5;
  private static final int PROVIDER_CODE = 0x31;
  private static final int USER_IDENTIFIER = 0x47413934;
  private static final int USER_DATA_TYPE_CODE = 0x3;
  public static void parseSei(long presentationTimesUs, ParsableByteArray sbuBuffer, TrackOutput[] outputs) {
    // Each message needs at least a type byte and a size byte, so one trailing byte ends the loop.
    while (sbuBuffer.bytesLeft() > 1) {
      // The type uses the same 0xFF-run encoding as the size, so a type of 4 takes one byte.
      int payloadType = readPayloadSize(sbuBuffer);
      int payloadSize = readPayloadSize(sbuBuffer);
      // A truncated size or one past the remaining bytes moves to the limit, which ends the loop
      // on the next check.
      if (payloadSize == -1 || payloadSize > sbuBuffer.bytesLeft()) {
        Log.w(TAG, "Skipping remainder of malformed SEI NAL unit.");
        sbuBuffer.setPosition(sbuBuffer.limit());
        continue;
      }
      if (isCaptionPayload(payloadType, payloadSize, sbuBuffer)) {
        sbuBuffer.skipBytes(8);         // header fields checked by isCaptionPayload
        // The low five bits hold the count; each caption entry is three bytes, so a count of 4
        // gives a 12-byte sample.
        int ccCount = 0x1F & sbuBuffer.readUnsignedByte();
        // Skips one byte between the count and the entries.
        sbuBuffer.skipBytes(1);
        // After the entries comes the rest of the payload. The 8 header bytes, the count byte and
        // the skipped byte make 10, so a payloadSize of 20 with ccCount 3 leaves 20 - (9 + 10) = 1
        // byte to skip after the copy.
        int sampleLength = ccCount * 3;
        int sampleStartPosition = sbuBuffer.getPosition();
        for (TrackOutput output : outputs) {
          // Each output reads from the same start, so the position is rewound before every copy.
          sbuBuffer.setPosition(sampleStartPosition);
          output.sampleData(sbuBuffer, sampleLength);
          // Every output gets its own sample of sampleLength bytes at offset 0, with the same
          // timestamp.
          output.sampleMetadata(presentationTimesUs, 1, sampleLength, 0, null);
        }
        // skip to the end of the payload
        sbuBuffer.skipBytes(payloadSize - (sampleLength + 10));
      } else {
        // Other messages are skipped whole; the size check above keeps this skip within the
        // buffer.
        sbuBuffer.skipBytes(payloadSize);
      }
    }
  }

  /**
   * Peeks at the header fields and restores the position, so the caller still sees the payload
   * from its start.
   */
  public static boolean isCaptionPayload(int payloadType, int payloadLength, ParsableByteArray sbuBuffer) {
    // The fields read below take 8 bytes, so shorter payloads are rejected before any read.
    if (payloadType == TO_SEI_PAYLOAD_TYPE && payloadLength >= 8) {
      int start = sbuBuffer.getPosition();
      int countryCode = sbuBuffer.readUnsignedByte();
      int providerCode = sbuBuffer.readUnsignedShort();
      int userIdentifier = sbuBuffer.readInt();
      int userDataTypeCode = sbuBuffer.readUnsignedByte();
      sbuBuffer.setPosition(start);
      if (countryCode == COUNTRY_CODE && providerCode == PROVIDER_CODE &&
          userIdentifier == USER_IDENTIFIER && userDataTypeCode == USER_DATA_TYPE_CODE) {
        return true;
      }
    }
    return false;
  }

  /**
   * Adds bytes while each one is 0xFF, e.g. 0xFF 0xFF 0x05 gives 515; returns -1 if the buffer
   * runs out mid-value.
   */
  public static int readPayloadSize(ParsableByteArray sbuBuffer) {
    int payloadSize = 0;
    int sei = 0;
    do {
      if (sbuBuffer.bytesLeft() == 0) {
        return -1;
      }
      sei = sbuBuffer.readUnsignedByte();
      // A byte below 0xFF ends the value and is still added, so a single 0x00 gives 0.
      payloadSize += sei;
    } while (sei == 0xFF);
    return payloadSize;
  }

}
