package unnamed;

import android.support.annotation.Nullable;
import android.util.Pair;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.Collections;

/**
 * Parses and extracts AAC samples from a LATM audio elementary stream.
 */
public final class AacLatmReader implements ElementaryStreamReader {

  /**
   * The first two states look for the sync word: a 0x56 byte, then a byte whose top three bits are
   * all set.
   */
  private static final int STATE_FINDING_SYNC_1 = 0;
  private static final int STATE_FINDING_SYNC_2 = 1;
  private static final int STATE_READING_HEADER = 2;
  private static final int STATE_READING_SAMPLE = 3;

  private static final int INITIAL_BUFFER_SIZE = 1024;

  public final ParsableBitArray bitArray;
  public final ParsableByteArray sampleBuffer;
  public final String language;

  public TrackOutput output;

  public int state;
  public int frameSize;

  // Used when parsing the AudioSyncWord:
  public int headerByte;

  // Used when parsing the AudioMuxElement:
  public boolean parsedHeader;
  public int audioMuxVersion;
  public int reserved;
  public int otherDataPresentFlag;
  public int frameLengthType;
  public boolean crcPresent;
  public long otherDataLenBits;

  // Used when reading the samples.
  public int bytesRead;
  public long timeUs;

  // Used when parsing the StreamMuxConfig.
  public String formatId;
  public Format format;
  public long frameDurationUs;

  public int channelCount;
  public int sampleRate;

  /**
   * @param language The language for any format derived from the stream, or {@code null}.
   */
  public AacLatmReader(@Nullable String language) {
    this.language = language;
    sampleBuffer = new ParsableByteArray(INITIAL_BUFFER_SIZE);
    bitArray = new ParsableBitArray(sampleBuffer.data);
  }

  @Override
  public void seek() {
    // Clearing parsedHeader drops every AudioMuxElement until a new StreamMuxConfig has been read.
    state = STATE_FINDING_SYNC_1;
    parsedHeader = false;
  }

  @Override
  public void createTracks(ExtractorOutput extractorOutput, PayloadReader.ResultListener idGenerator) {
    idGenerator.generateNewId2();
    output = extractorOutput.createTrackOutput(idGenerator.getCurrentId(), C.TRACK_TYPE_AUDIO);
    formatId = idGenerator.getFormatId();
  }

  @Override
  public void packetStarted(long pesTimeUs, boolean dataAlignmentIndicator) {
    timeUs = pesTimeUs;
  }

  @Override
  public void consume(ParsableByteArray data) throws ParserException {
    while (data.bytesRemaining() > 0) {
      switch (state) {
        case STATE_FINDING_SYNC_1:
          if (data.readUnsignedByte() == 0x56) {
            // This is the first of the two header bytes to find in the AudioSyncStream.
            state = STATE_FINDING_SYNC_2;
          }
          break;
        case STATE_FINDING_SYNC_2:
          int secondHeaderByte = data.readUnsignedByte();
          if ((secondHeaderByte & 0xE0) == 0xE0) {
            // This is the second of the two header bytes to find in the AudioSyncStream.
            headerByte = secondHeaderByte;
            state = STATE_READING_HEADER;
            break;
          }

          // Not the second header byte, but we have just seen the first, so keep looking for syncing
          // or the header byte.
          state = secondHeaderByte == 0x56 ? STATE_FINDING_SYNC_2 : STATE_FINDING_SYNC_1;
          break;
        case STATE_READING_HEADER:
          // The low five bits of the second sync byte and the next byte form a 13-bit frame
          // length, at most 8191 bytes. For example, 0xE1 then 0x20 gives 0x120 = 288 bytes.
          frameSize = (headerByte & ~0xE0) << 8 | data.readUnsignedByte();
          // The buffer only grows. reserveBuffer also points bitArray at sampleBuffer.data, so
          // both keep reading the same array.
          if (frameSize > sampleBuffer.data.length) {
            reserveBuffer(frameSize);
          }
          bytesRead = 0;
          state = STATE_READING_SAMPLE;
          break;
        case STATE_READING_SAMPLE:
          // A frame may span several calls, so bytesRead carries over between them.
          int bytesToRead = Math.min(data.bytesRemaining(), frameSize - bytesRead);
          data.readBytes(bitArray.data, bytesRead, bytesToRead);
          bytesRead += bytesToRead;
          if (bytesRead == frameSize) {
            // Rewind so that parsing starts at the first bit of the frame just collected.
            bitArray.setPosition(0);
            parseAudioMuxElement(bitArray);
            // After each frame the reader looks for a fresh sync word, even if the next frame
            // follows directly.
            state = STATE_FINDING_SYNC_1;
          }
          break;
      }
    }
  }

  /**
   * Resizes sampleBuffer and bitArray to accommodate atleast {@code requiredCapacity} bytes.
   */
  public final void reserveBuffer(int requiredCapacity) {
    sampleBuffer.ensureCapacity(requiredCapacity);
    bitArray.resetTo(sampleBuffer.data);
  }

  /**
   * Parses an AudioMuxElement.
   */
  public final void parseAudioMuxElement(ParsableBitArray data) throws ParserException {
    // If this bit is set, the element reuses the last StreamMuxConfig and the fields read from it.
    boolean useSameStreamMux = data.readBit();
    if (!useSameStreamMux) {
      // A new StreamMuxConfig follows.
      parsedHeader = true;
      parseStreamMuxConfig(data);
    } else if (!parsedHeader) {
      // Ignore the AudioMuxElement until we've seen a StreamMuxConfig.
      return;
    }
    // Only configurations with both of these values at 0 are supported.
    if (reserved != 0) {
      throw new ParserException();
    }
    if (otherDataPresentFlag != 0) {
      throw new ParserException();
    }
    // readPayloadLength throws unless frameLengthType is 0.
    int muxSlotLengthBytes = readPayloadLength(data);
    readPayload(data, muxSlotLengthBytes);
    if (crcPresent) {
      data.skipBits((int) otherDataLenBits);
    }
  }

  /**
   * Sets sampleRate and channelCount and returns how many bits the AudioSpecificConfig took.
   */
  public final int parseAudioSpecificConfig(ParsableBitArray data) throws ParserException {
    int bitsLeft = data.bitsLeft();
    Pair<Integer, Integer> config = CodecSpecificDataUtil.parseAacAudioSpecificConfig(data, true);
    sampleRate = config.first;
    channelCount = config.second;
    return bitsLeft - data.bitsLeft();
  }

  /**
   * Parses a StreamMuxConfig.
   */
  public final void parseStreamMuxConfig(ParsableBitArray data) throws ParserException {
    // audioMuxVersion - 1 bit; if it is 1, a reserved bit that must be 0 and a LatmValue follow.
    // Then a bit that must be set, otherDataPresentFlag (6 bits), numSubFrames (4 bits) and
    // numProgram (3 bits); each of the last three must be 0.
    audioMuxVersion = data.readBits(1);
    reserved = audioMuxVersion == 1 ? data.readBits(1) : 0;
    if (reserved != 0) {
      throw new ParserException();
    }
    if (audioMuxVersion == 1) {
      readLatmValue(data);
    }
    if (!data.readBit()) {
      throw new ParserException();
    }
    otherDataPresentFlag = data.readBits(6);

    int numSubFrames = data.readBits(4);
    int numProgram = data.readBits(3);
    if (numSubFrames != 0 || numProgram != 0) {
      throw new ParserException();
    }

    // AudioSpecificConfig.
    if (audioMuxVersion == 0) {
      // The config is parsed once to measure its length, then read again as raw bytes.
      int startPosition = data.getPosition();
      int audioSpecificConfigBits = parseAudioSpecificConfig(data);
      data.setPosition(startPosition);
      // Rounds the bit count up to whole bytes. For example, 13 bits needs 2 bytes.
      byte[] audioSpecificConfig = new byte[(audioSpecificConfigBits + 7) / 8];
      data.readBytes(audioSpecificConfig, 0, audioSpecificConfigBits);

      Format format = Format.createAudioSampleFormat(formatId, MimeTypes.AUDIO_AAC,
          null, -1, -1, channelCount, sampleRate, Collections.singletonList(audioSpecificConfig),
          null, 0, language);
      // The format is only sent to the output when it changes, so a repeated identical config
      // triggers nothing.
      if (!format.equals(this.format)) {
        this.format = format;
        // Each AAC frame holds 1024 samples. At 44100 Hz this gives 1024000000 / 44100 = 23219 µs,
        // rounded down.
        this.frameDurationUs = 1024 * C.MICROS_PER_SECOND / format.sampleRate;
        output.format(format);
      }
    } else {
      // In version 1 the config length is given explicitly, and any bits the parser did not
      // consume are skipped.
      int ascLen = (int) readLatmValue(data);
      int bitsRead = parseAudioSpecificConfig(data);
      data.skipBits(ascLen - bitsRead);
    }

    parseFrameLengthType(data);
    crcPresent = data.readBit();
    otherDataLenBits = 0;
    if (crcPresent) {
      if (audioMuxVersion == 1) {
        otherDataLenBits = readLatmValue(data);
      } else {
        boolean otherDataLenEsc;
        do {
          otherDataLenEsc = data.readBit();
          // Each round shifts the earlier bytes up. For example, 0x01 then 0x02 gives 258.
          otherDataLenBits = (otherDataLenBits << 8) + data.readBits(8);
        } while (otherDataLenEsc);
      }
    }
    if (data.readBit()) {
      data.skipBits(8); // crcCheckSum
    }
  }

  /**
   * Parses a {@code frameLengthType} from the given data.
   */
  public final void parseFrameLengthType(ParsableBitArray data) {
    frameLengthType = data.readBits(3);
    switch (frameLengthType) {
      case 0:
        data.skipBits(8); // latmBufferFullness.
        break;
      case 1:
        data.skipBits(9); // frameLength.
        break;
      case 3:
      case 4:
      case 5:
        data.skipBits(6); // celp_table_index or hvxc_table_index
        break;
      case 6:
      case 7:
        data.skipBits(1); // tsld_index
        break;
    }
  }

  /**
   * Reads the value of a {@code LatmValue}.
   */
  public static long readLatmValue(ParsableBitArray data) {
    // A 2-bit count gives the value's size in bytes minus one. For example, 01 means a 16-bit
    // value follows.
    int bytesForValue = data.readBits(2);
    return data.readBits((bytesForValue + 1) * 8);
  }

  /**
   * Reads a {@code payloadLengthInfo} element.
   */
  public final int readPayloadLength(ParsableBitArray data) throws ParserException {
    // Only frameLengthType 0 is supported.
    if (frameLengthType != 0) {
      throw new ParserException();
    }

    int length = 0;
    int muxSlotLengthBytes;
    do {
      // A 0xFF byte means another length byte follows. For example, 255, 255, 10 gives 520.
      muxSlotLengthBytes = data.readBits(8);
      length += muxSlotLengthBytes;
    } while (muxSlotLengthBytes == 0xFF);
    return length;
  }

  /**
   * Reads an audio sample of the specified size and passes it to the output.
   */
  public final void readPayload(ParsableBitArray data, int size) {
    int bitPosition = data.getPosition();
    // When the payload is byte-aligned it is emitted in place. Otherwise it is copied to the start
    // of the same array; the copy target lies before the read position, so it only overwrites
    // bytes already read.
    if ((bitPosition & 7) == 0) {
      sampleBuffer.setPosition(bitPosition >> 3);
    } else {
      data.readBytes(sampleBuffer.data, 0, size * 8);
      sampleBuffer.setPosition(0);
    }
    output.sampleData(sampleBuffer, size);
    output.sampleMetadata(timeUs, C.BUFFER_FLAG_KEY_FRAME, size, 0, null);
    // Later frames in the same PES get timestamps spaced by frameDurationUs, until packetStarted
    // sets a new base.
    timeUs += frameDurationUs;
  }

  @Override
  public void onFinished() {}

}
