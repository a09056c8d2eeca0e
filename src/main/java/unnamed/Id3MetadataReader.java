/*
 * Reads ID3 tags carried in stream packets and passes each complete tag to one track output as a
 * single sample. packetStarted arms the reader only when the packet is aligned and resets the
 * timestamp and counters. consume then collects the 10-byte header, checks the "ID3" magic, takes
 * the tag length from it and writes bytes until that length is reached. packetFinished commits the
 * sample only when exactly tagSize bytes were written, and seek disarms the reader. createTracks
 * must run first, because it is the only place trackOutput is set.
 */
package unnamed;

import android.util.Log;

import com.google.android.exoplayer2.Format;

/**
 * Consumes ID3 tags.
 */
public final class Id3MetadataReader implements ElementaryStreamReader {

    /**
     * Holds the standard 10-byte ID3v2 header: "ID3", two version bytes, one flags byte and a
     * four-byte synchsafe size.
     */
    public final ParsableByteArray id3Header;

    public TrackOutput trackOutput;

    public boolean writingId3;
    public long timeUs;
    /**
     * Full tag length including the header. It stays 0 until the header has been parsed.
     */
    public int tagSize;
    /**
     * Bytes of the current tag counted so far. Comparing it with 10 tells whether the header is
     * still incomplete.
     */
    public int bytesRead;

    public Id3MetadataReader() {
        id3Header = new ParsableByteArray(10);
    }

    @Override
    public void consume(ParsableByteArray data) {
        // Data is only written between a packetStarted with the alignment flag set and the next
        // packetFinished.
        if (!writingId3) {
            return;
        }
        int dataSize = data.bytesLeft();
        if (bytesRead < 10) {
            // We're still reading the ID3 header.
            int headerBytesAvailable = Math.min(dataSize, 10 - bytesRead);
            // System.arraycopy does not move data's read position, so these header bytes are also
            // counted in the write below. The sample therefore includes the header.
            System.arraycopy(data.data, data.getPosition(), id3Header.data, bytesRead,
                    headerBytesAvailable);
            if (bytesRead + headerBytesAvailable == 10) {
                // We've finished reading the ID3 header. Validate it and extract the tag size.
                id3Header.setPosition(0);
                if ('I' != id3Header.readUnsignedByte()
                        || 'D' != id3Header.readUnsignedByte()
                        || '3' != id3Header.readUnsignedByte()) {
                    Log.w("Id3Reader", "Discarding invalid ID3 tag");
                    writingId3 = false;
                    return;
                }
                // Skips the version and flags bytes to reach the size field.
                id3Header.skipBytes(3);
                // A synchsafe int uses 7 bits per byte. Size bytes 00 00 07 68 give 7*128+104 =
                // 1000, so tagSize is 1010.
                tagSize = 10 + id3Header.readSynchSafeInt();
            }
        }
        // Write data to the output.
        int bytesToWrite = Math.min(dataSize, tagSize - bytesRead);
        trackOutput.b(data, bytesToWrite);
        bytesRead += bytesToWrite;
    }

    @Override public void seek() {
        writingId3 = false;
    }

    @Override public void packetFinished() {
        // A tagSize of 0 means the header was never completed. Requiring bytesRead == tagSize
        // keeps a truncated tag from being committed.
        if (writingId3 && tagSize != 0 && bytesRead == tagSize) {
            trackOutput.c(timeUs, 1, tagSize, 0, null);
            writingId3 = false;
        }
    }

    @Override
    public void createTracks(ExtractorOutput extractorOutput, PayloadReader.ResultListener idGenerator) {
        // A new id is generated before the track and format ids are read, so each call gets fresh
        // ids.
        idGenerator.generateNewId();
        trackOutput = extractorOutput.q(idGenerator.getTrackId(), 4);
        trackOutput.d(Format.x(idGenerator.getFormatId(), "application/id3",
                null, -1, null));
    }

    @Override public void packetStarted(long pesTimeUs, boolean dataAlignmentIndicator) {
        // Unaligned packets leave the current state untouched, so data in them is still handled
        // under any tag already in progress.
        if (!dataAlignmentIndicator) {
            return;
        }
        writingId3 = true;
        timeUs = pesTimeUs;
        tagSize = 0;
        bytesRead = 0;
    }

}
