/*
 * Reads one Ogg page header from an ExtractorInput by peeking. populateHeader first resets every
 * field, then reads the 27-byte fixed part, then the segment table whose lengths add up to the
 * payload size. When quiet is true, a missing capture pattern, a non-zero version or too little
 * data returns false instead of throwing.
 */
package unnamed;

import java.io.EOFException;

public final class OggPageHeader {
    public static final int CAPTURE_PATTERN = Util.toIntegerCode("OggS");
    /**
     * Holds up to 255 segment lengths, the most a one-byte segment count can describe.
     */
    public final int[] laceValues = new int[255];
    public int pageSegmentCount;
    public int streamStructureVersion;
    public long granulePosition;
    public int headerType;
    /**
     * Sized 255 so it can hold either the 27-byte fixed header or a full segment table.
     */
    public final ParsableByteArray scratch = new ParsableByteArray(255);
    public int payloadSize;
    public int headerSize;

    public boolean populateHeader(ExtractorInput input, boolean quiet) throws EOFException, InterruptedException, FileDataSource.FileDataSourceException, ParserException, HttpDataSource.HttpDataSourceException, SimpleCache.CacheException, AssetDataSource.AssetDataSourceException, StreamReader.StreamReadException {
        this.scratch.reset();
        this.reset();
        // If the peek position is -1, the size check is skipped and peekFully alone decides.
        boolean hasEnoughData = input.getPeekPosition() == -1L || input.getPeekPosition() - input.getLength() >= 27L;
        if(hasEnoughData && input.peekFully(this.scratch.data, 0, 27, true)) {
            // The first four bytes must equal CAPTURE_PATTERN.
            if(this.scratch.readUnsignedInt() != CAPTURE_PATTERN) {
                if(quiet) {
                    return false;
                } else {
                    throw new ParserException("expected OggS capture pattern at begin of page");
                }
            } else {
                this.streamStructureVersion = this.scratch.readUnsignedByte();
                if(this.streamStructureVersion != 0) {
                    if(quiet) {
                        return false;
                    } else {
                        throw new ParserException("unsupported bit stream revision");
                    }
                } else {
                    this.headerType = this.scratch.readUnsignedByte();
                    this.granulePosition = this.scratch.readLittleEndianLong();
                    // Three 32-bit little-endian fields are read and discarded.
                    this.scratch.readLittleEndianUnsignedInt();
                    this.scratch.readLittleEndianUnsignedInt();
                    this.scratch.readLittleEndianUnsignedInt();
                    this.pageSegmentCount = this.scratch.readUnsignedByte();
                    // For example, 3 segments give headerSize 27 + 3 = 30.
                    this.headerSize = this.pageSegmentCount + 27;
                    this.scratch.reset();
                    input.peekFullyNoEnd(this.scratch.data, 0, this.pageSegmentCount);

                    for(int i = 0; i < this.pageSegmentCount; ++i) {
                        this.laceValues[i] = this.scratch.readUnsignedByte();
                        // payloadSize is the sum of the lengths. Lengths 255, 255 and 10 give 520.
                        this.payloadSize += this.laceValues[i];
                    }

                    return true;
                }
            }
        } else {
            if(quiet) {
                return false;
            } else {
                throw new EOFException();
            }
        }
    }

    /**
     * Clears the numeric fields but not laceValues, so only the first pageSegmentCount entries
     * belong to the current page.
     */
    public void reset() {
        this.streamStructureVersion = 0;
        this.headerType = 0;
        this.granulePosition = 0L;
        this.pageSegmentCount = 0;
        this.headerSize = 0;
        this.payloadSize = 0;
    }
}
