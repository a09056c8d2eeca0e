/*
 * Detects and reads a stream of ADTS-framed audio. sniff skips leading ID3 tags and then looks for
 * a run of back-to-back frames by their syncword. read feeds the input to an
 * ElementaryStreamReader in chunks of up to 200 bytes. setOutput hands that reader its output and
 * declares the stream unseekable. outputStarted makes the first read start a segment at
 * timeOffsetUs; seek clears it along with the reader state.
 */
package unnamed;

import java.io.EOFException;

/**
 * Extracts AAC data from an ADTS stream.
 */
public final class Mp3Extractor implements Extractor {

  /**
   * Compared with the first three peeked bytes, read as a 24-bit integer, to spot an ID3 header.
   */
  public static final int ID3_TAG = Util.getIntegerCodeForString("ID3");

  public final ElementaryStreamReader reader;
  public final long timeOffsetUs;
  public final ParsableByteArray readBuffer;

  public boolean outputStarted;

  public Mp3Extractor() {
    this(0);
  }

  public Mp3Extractor(long timeOffsetUs) {
    this.timeOffsetUs = timeOffsetUs;
    reader = new ElementaryStreamReader(true);
    readBuffer = new ParsableByteArray(200);
  }

  @Override
  public boolean sniff(ExtractorInput input)
          throws EOFException, InterruptedException, FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException,
          SimpleCache.CacheException, AssetDataSource.AssetDataSourceException, StreamReader.StreamReadException {
    ParsableByteArray scratch = new ParsableByteArray(10);
    ParsableBitArray scratchBits = new ParsableBitArray(scratch.data);

    // Skip any ID3 tags at the start of the stream.
    int startPos = 0;
    while (true) {
      // An ID3 header is 10 bytes: the three-byte tag, three skipped version and flag bytes, then
      // a four-byte synchsafe size that excludes the header.
      input.peekFully(scratch.data, 0, 10);
      scratch.setPosition(0);
      if (scratch.readUnsignedInt24() != ID3_TAG) {
        break;
      }
      scratch.skipBytes(3);
      int length = scratch.readSynchSafeInt();
      // For example, a tag of size 1000 moves startPos by 1010.
      startPos += 10 + length;
      input.advancePeekPosition(length);
    }
    // Rewinds and jumps past the last tag, so frame scanning starts at startPos.
    input.resetPeekPosition();
    input.advancePeekPosition(startPos);

    // Look for consecutive frames, each one starting right after the previous one.
    int candidateSynchByte = startPos;
    int validFramesCount = 0;
    int validFramesSize = 0;
    while (true) {
      input.peekFully(scratch.data, 0, 2);
      scratch.setPosition(0);
      // Check for the 12-bit syncword.
      if ((scratch.readUnsignedShort() & 0xFFF6) != 0xFFF0) {
        // A mismatch resets the run and retries one byte later, giving up after 8192 candidate
        // positions past startPos.
        validFramesCount = 0;
        validFramesSize = 0;
        input.resetPeekPosition();
        candidateSynchByte++;
        if (candidateSynchByte - startPos >= 8 * 1024) {
          return false;
        }
        input.advancePeekPosition(candidateSynchByte);
        continue;
      }

      validFramesCount++;
      // Accepts once four frames in a row are found and the sizes of the earlier frames in the run
      // sum to more than 188 bytes.
      if (validFramesCount >= 4 && validFramesSize > 188) {
        return true;
      }

      // These 4 bytes follow the 2 already peeked, so bit 14 here is header bit 30, where the
      // 13-bit frame length begins.
      input.peekFully(scratch.data, 0, 4);
      scratchBits.setPosition(14);
      int frameSize = scratchBits.readBits(13);
      // The length covers the whole frame and the peek sits 6 bytes in, so a length of 400
      // advances 394 to the next header. A length of 6 or less is rejected.
      if (frameSize <= 6) {
        return false;
      }
      input.advancePeekPosition(frameSize - 6);
      validFramesSize += frameSize;
    }
  }

  @Override
  public int read(ExtractorInput input, PositionHolder seekPosition)
          throws EOFException, InterruptedException, FileDataSource.FileDataSourceException, ParserException,
          HttpDataSource.HttpDataSourceException, SimpleCache.CacheException, AssetDataSource.AssetDataSourceException,
          StreamReader.StreamReadException {
    int bytesRead = input.read(readBuffer.data, 0, 200);
    // The input's -1 is passed through as the result; every other outcome returns 0.
    if (bytesRead == -1) {
      return -1;
    }
    readBuffer.setPosition(0);
    // Limits the reader to the bytes actually read, which may be fewer than 200.
    readBuffer.setLimit(bytesRead);
    if (!outputStarted) {
      // Only the first read after construction or a seek starts a segment.
      reader.startSegment(timeOffsetUs, true);
      outputStarted = true;
    }
    // Feed whatever data we have to the reader.
    reader.consume(readBuffer);

    return 0;
  }

  @Override
  public void setOutput(ExtractorOutput output) {
    // Configure the elementary stream reader to output samples.
    reader.init(output, new TsPayloadReader.ResultListener(0, 1));
    output.endTracks();
    output.seekMap(new SeekMap.Unseekable(-9223372036854775807L));
  }

  @Override
  public void release() {
    // Do nothing.
  }

  @Override
  public void seek(long position, long timeUs) {
    outputStarted = false;
    reader.reset();
  }

}
