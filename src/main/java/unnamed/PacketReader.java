package unnamed;

import com.google.android.exoplayer2.Format;

import java.io.IOException;

/**
 * Reads Ogg packets and passes header packets to readPacket until it returns false. It then sends
 * the format once, picks a seeker and hands each later packet whole to trackOutput.
 */
public abstract class PacketReader {

  private static final int STATE_READ_HEADERS = 0;
  private static final int STATE_SKIP_HEADERS = 1;
  private static final int STATE_READ_PAYLOAD = 2;
  private static final int STATE_END_OF_INPUT = 3;

  public final OggPacket pageReader;

  public TrackOutput trackOutput;
  public ExtractorOutput extractorOutput;
  public SetupData setupData;
  public OggSeeker seeker;
  public int sampleRate;

  public int readState;
  public long lastPayloadPosition;
  public long payloadStart;
  public long granule;
  public long pendingSeekTarget;
  public boolean seekMapSent;
  public boolean trackFormatSent;

  public PacketReader() {
    pageReader = new OggPacket();
  }

  /** sample 转 timeUs（微秒） */
  public long samplesToUs(long sampleIndex) {
    // sampleRate must be set by readHeaders first; 0 divides by zero. Example: 96,000 samples at
    // 48,000 Hz give 2,000,000 us.
    return sampleIndex * 1_000_000 / sampleRate;
  }

  /** timeUs（微秒） 转 sample */
  public long usToSamples(long us) {
    // Example: 500,000 us at 44,100 Hz give 22,050 samples. The result truncates toward zero.
    return (us * sampleRate) / 1_000_000;
  }

  public void init(ExtractorOutput output, TrackOutput trackOutput) {
    this.extractorOutput = output;
    this.trackOutput = trackOutput;
    reset(true);
  }

  /**
   * Called when the end of a seek operation has been reached.
   *
   * @param granule The granule at the new position.
   */
  public void onSeekEnd(long granule) {
    this.granule = granule;
  }

  /** Returns 0 to continue, 1 when a seek position was set, -1 at the end of input. */
  public final int read(ExtractorInput input, PositionHolder seekPosition)
      throws IOException, InterruptedException {
    switch (readState) {
      case STATE_READ_HEADERS:
        return readHeaders(input);
      case STATE_SKIP_HEADERS:
        // After reset(false), the headers are not parsed again. This step passes payloadStart to
        // input.i and moves straight to payload reading.
        input.skipFully((int) payloadStart);
        readState = STATE_READ_PAYLOAD;
        return 0;
      case STATE_READ_PAYLOAD:
        return readPayload(input, seekPosition);
      default:
        throw new IllegalStateException();
    }
  }

  public final int readHeaders(ExtractorInput input)
      throws IOException, InterruptedException {
    boolean readingHeaders = true;
    while (readingHeaders) {
      if (!pageReader.readPacket(input)) {
        readState = STATE_END_OF_INPUT;
        return -1;
      }
      // A positive value marks the packet just read as pending. When it is the first non-header
      // packet, readPayload uses it instead of reading another.
      lastPayloadPosition = input.getPosition() - payloadStart;
      readingHeaders = readPacket(pageReader.getPayload(), payloadStart, setupData);
      if (readingHeaders) {
        // Advanced only while headers continue, so payloadStart ends at the start of the first
        // non-header packet.
        payloadStart = input.getPosition();
      }
    }

    sampleRate = setupData.format.sampleRate;

    // 音轨发送
    if (!trackFormatSent) {
      // reset(true) leaves trackFormatSent set, so rereading headers never sends the format twice.
      trackOutput.format(setupData.format);
      trackFormatSent = true;
    }

    // A seeker supplied by the header parser wins. Otherwise, input.g() returning -1 leads to an
    // UnseekableSeeker.
    if (setupData.seeker != null) {
      seeker = setupData.seeker;
    } else if (input.getLength() == -1L) {
      seeker = new UnseekableSeeker();
    } else {
      OggPageHeader firstPayloadPageHeader = pageReader.getHeader(); // 第一次头部
      seeker = new DefaultOggSeeker(
          payloadStart,
          input.getLength(),
          this,
          firstPayloadPageHeader.headerSize + firstPayloadPageHeader.payloadSize,
          firstPayloadPageHeader.granulePosition);
    }

    // 释放
    setupData = null;
    // setupData is null from here on. Headers can be read again only after reset(true) creates a
    // new one.
    readState = STATE_READ_PAYLOAD;

    pageReader.ensureBufferCapacity();
    return 0;
  }

  public final int readPayload(ExtractorInput input, PositionHolder seekPosition)
      throws IOException, InterruptedException {
    // Return convention: a value of 0 or more is a position to seek to, and -1 means carry on.
    // Below -1, the value encodes a granule as -(granule + 2), so -7 gives 5.
    final long position = seeker.read(input);
    if (position >= 0) {
      seekPosition.position = position;
      return 1;
    }

    if (position < -1) {
      // 实际跳转了
      onSeekEnd(-(position + 2));
    }

    // The seek map goes out once, on the first payload read.
    if (!seekMapSent) {
      SeekMap seekMap = seeker.getSeekMap();
      extractorOutput.setSeekMap(seekMap);
      seekMapSent = true;
    }

    // 解析完一个package后需要读取下一个
    if (lastPayloadPosition <= 0 && !pageReader.readPacket(input)) {
      readState = STATE_END_OF_INPUT;
      return -1;
    }
    lastPayloadPosition = 0;
    ParsableByteArray packet = pageReader.getPayload();

    // 需要丢弃正常需要播放,但是却在拖动播放点的位置
    long granulesInPacket = readGranule(packet);
    // Packets ending before pendingSeekTarget are dropped but still advance granule. A target of
    // -1 lets every packet through, and the first packet kept clears the target.
    if (granulesInPacket >= 0 && granule + granulesInPacket >= pendingSeekTarget) {
      final long timeUs = samplesToUs(granule);

      trackOutput.sampleData(packet, packet.limit());
      trackOutput.sampleMetadata(timeUs, 1, packet.limit(), 0, null);
      pendingSeekTarget = -1;
    }
    granule += granulesInPacket;

    return 0;
  }

  /**
   * 影响 {@link #readHeaders(ExtractorInput)} 是否能够重新读取 seek header
   */
  public void reset(boolean headerData) {
    if (headerData) {
      setupData = new SetupData();
      payloadStart = 0;
      readState = STATE_READ_HEADERS;
    } else {
      readState = STATE_SKIP_HEADERS;
    }
    pendingSeekTarget = -1;
    granule = 0;
  }

  public final void seek(long position, long timeUs) {
    pageReader.reset();
    if (position == 0) {
      // Position 0 reparses the headers only if the seek map has not been sent. Otherwise the
      // header bytes are skipped.
      reset(!seekMapSent);
    } else if (readState != STATE_READ_HEADERS) {
      pendingSeekTarget = seeker.seekToPosition(timeUs);
      readState = STATE_READ_PAYLOAD;
    }
  }

  /**
   * Attempts to read the next header from the provided {@code packet}.
   *
   * @param packet The data to parse.
   * @param position The stream position at which the packet's payload starts.
   * @param setupData A place to store the data for the new packet.
   * @return Whether further header packets are to be read.
   * @throws ParserException Thrown if the header cannot be parsed.
   */
  public abstract boolean readPacket(
      ParsableByteArray packet, long position, SetupData setupData)
      throws ParserException;

  /**
   * Reports the number of decoded samples in a payload.
   */
  public abstract long readGranule(ParsableByteArray payload);

  public static final class UnseekableSeeker implements OggSeeker {

    @Override
    public long read(ExtractorInput input) {
      // Always -1, so readPayload never seeks.
      return -1L;
    }

    @Override
    public SeekMap getSeekMap() {
      return new SeekMap.Unseekable(-9223372036854775807L);
    }

    @Override
    public long seekToPosition(long position) {
      // Every seek target is 0, so no packet is dropped after a seek.
      return 0;
    }

  }

  /** Format and seeker collected while reading the headers. */
  public static class SetupData {

    public Format format;
    public OggSeeker seeker;

  }

}
