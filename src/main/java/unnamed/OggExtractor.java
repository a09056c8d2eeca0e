/*
 * Implements the Extractor calls for Ogg. Either sniff or the first read peeks at the first page
 * and sets reader to a FLAC, Vorbis or Opus reader chosen by its signature; every later read goes
 * to that reader. init must run before read, because read asks output for the single track.
 */
package unnamed;

import java.io.IOException;

/**
 * Picks a stream reader by sniffing the first page of the stream.
 */
public class OggExtractor implements Extractor {

  /**
   * Set by init and used once, when the reader is initialized.
   */
  public ExtractorOutput output;
  /**
   * Makes track creation happen once, on the first read after a reader has been chosen.
   */
  public boolean readerInitialized;
  public PacketReader reader;

  /**
   * Returns the same buffer, so the rewind can sit inside a check's argument.
   */
  public static ParsableByteArray rewind(ParsableByteArray buffer) {
    buffer.setPosition(0);
    return buffer;
  }

  @Override
  public boolean sniff(ExtractorInput input) throws IOException, InterruptedException {
    // Only ParserException means the format is not supported. Other IO errors still propagate.
    try {
      return sniffStream(input);
    } catch (ParserException e) {
      // Not a supported stream.
      return false;
    }
  }

  @Override
  public void init(ExtractorOutput output) {
    this.output = output;
  }

  @Override
  public int read(ExtractorInput input, PositionHolder seekPosition)
      throws InterruptedException, IOException {
    if (reader == null) {
      // A reader already chosen by an earlier sniff call is kept, and no second sniff is done.
      if (!sniffStream(input)) {
        throw new ParserException("Failed to determine bitstream type");
      }
      // There's no real need for the stream type to have been determined with sniffing already.
      input.resetPeekPosition();
    }

    if (!readerInitialized) {
      // Exactly one track is created, with id 0 and type 1, and endTracks is called before the
      // reader receives it.
      TrackOutput audio = output.createTrackOutput(0, 1);
      output.endTracks();
      reader.init(output, audio);
      readerInitialized = true;
    }

    // The chosen reader's return value becomes the result of this read.
    return reader.read(input, seekPosition);
  }

  @Override
  public void seek(long position, long timeUs) {
    // Seeking does nothing until a reader has been picked.
    if (reader != null) {
      reader.seek(position, timeUs);
    }
  }

  @Override
  public void release() {
  }

  /**
   * Sets reader as a side effect when it returns true. It returns false, leaving reader untouched,
   * when no header can be read, the page is not a beginning page, or no signature matches.
   */
  public final boolean sniffStream(ExtractorInput input)
      throws IOException, InterruptedException {
    OggPageHeader header = new OggPageHeader();
    // Only a page flagged as beginning of stream (0x02) is accepted.
    if (!header.populateHeader(input, true)
        || (header.headerType & 0x02) != 0x02) {
      return false;
    }

    // At most 8 bytes are peeked, and fewer when the payload is shorter.
    int length = Math.min(header.payloadSize, 8);
    ParsableByteArray scratch = new ParsableByteArray(length);
    input.peekFullyNoEnd(scratch.data, 0, length);
    // Each check reads from the buffer, so it is rewound before every test.
    if (FlacExtractor.isFlacSignature(rewind(scratch))) {
      reader = new FlacExtractor();
    } else if (VorbisReader.isIdentificationHeader(rewind(scratch))) {
      reader = new VorbisReader();
    } else if (OpusReader.isOpusHead(rewind(scratch))) {
      reader = new OpusReader();
    } else {
      return false;
    }
    return true;
  }
}
