/*
 * Parses a RIFF/WAVE header from an ExtractorInput. peek only peeks: it checks the RIFF and WAVE
 * tags, passes over chunks until fmt, checks the block alignment, maps 8, 16, 24 or 32-bit PCM or
 * extensible formats to an encoding, and returns a WavHeader or null. skipToData then resets the
 * peek position, consumes whole chunks up to data, and stores the data start and size in the
 * header that peek returned, so the calls go in that order.
 */
package unnamed;

import java.io.EOFException;

/** Stand-in for ExoPlayer 2.x's extractor.wav.WavHeaderReader: reads the RIFF/WAVE header chunks. */
public final class WavHeaderReader {
    private static final int RIFF = 0x52494646;
    private static final int WAVE = 0x57415645;
    private static final int FMT = 0x666d7420;
    private static final int DATA = 0x64617461;
    private static final int TYPE_PCM = 0x0001;
    private static final int TYPE_WAVE_FORMAT_EXTENSIBLE = 0xFFFE;

    private WavHeaderReader() {
    }

    /** The WAV header at the start of input, or null when it is not a PCM WAV this can read. */
    public static WavHeader peek(ExtractorInput input)
            throws EOFException, InterruptedException, FileDataSource.FileDataSourceException, ParserException,
            HttpDataSource.HttpDataSourceException, Cache.CacheException, AssetDataSource.AssetDataSourceException,
            StreamReader.StreamReadException {
        ParsableByteArray scratch = new ParsableByteArray(16);
        // Chunk ID "RIFF", then the RIFF type "WAVE".
        long[] chunk = peekChunk(input, scratch);
        if (chunk[0] != RIFF) {
            return null;
        }
        input.peekFullyNoEnd(scratch.data, 0, 4);
        scratch.setPosition(0);
        if (scratch.readInt() != WAVE) {
            return null;
        }
        // The fmt chunk comes next, after any other chunks.
        chunk = peekChunk(input, scratch);
        while (chunk[0] != FMT) {
            input.peekSkip((int) chunk[1]);
            chunk = peekChunk(input, scratch);
        }
        if (chunk[1] < 16) {
            throw new ParserException("fmt chunk too short: " + chunk[1]);
        }
        input.peekFullyNoEnd(scratch.data, 0, 16);
        scratch.setPosition(0);
        int type = scratch.readLittleEndianUnsignedShort();
        int numChannels = scratch.readLittleEndianUnsignedShort();
        int sampleRateHz = scratch.readLittleEndianInt();
        int averageBytesPerSecond = scratch.readLittleEndianInt();
        int blockAlignment = scratch.readLittleEndianUnsignedShort();
        int bitsPerSample = scratch.readLittleEndianUnsignedShort();
        int expectedBlockAlignment = numChannels * bitsPerSample / 8;
        if (blockAlignment != expectedBlockAlignment) {
            throw new ParserException("Expected block alignment: " + expectedBlockAlignment + "; got: " + blockAlignment);
        }
        int encoding;
        switch (bitsPerSample) {
            case 8:
                encoding = 3; // C.ENCODING_PCM_8BIT
                break;
            case 16:
                encoding = 2; // C.ENCODING_PCM_16BIT
                break;
            case 24:
                encoding = 0x80000000; // C.ENCODING_PCM_24BIT
                break;
            case 32:
                encoding = 0x40000000; // C.ENCODING_PCM_32BIT
                break;
            default:
                return null;
        }
        if (type != TYPE_PCM && type != TYPE_WAVE_FORMAT_EXTENSIBLE) {
            return null;
        }
        // Skips the rest of the fmt chunk.
        input.peekSkip((int) chunk[1] - 16);
        return new WavHeader(numChannels, sampleRateHz, averageBytesPerSecond, blockAlignment, bitsPerSample, encoding);
    }

    /** Skips to the data chunk and records its bounds in the header. */
    public static void skipToData(ExtractorInput input, WavHeader wavHeader)
            throws EOFException, InterruptedException, FileDataSource.FileDataSourceException, ParserException,
            HttpDataSource.HttpDataSourceException, Cache.CacheException, AssetDataSource.AssetDataSourceException,
            StreamReader.StreamReadException {
        input.resetPeekPosition();
        ParsableByteArray scratch = new ParsableByteArray(8);
        long[] chunk = peekChunk(input, scratch);
        while (chunk[0] != DATA) {
            long bytesToSkip = 8 + chunk[1];
            // The RIFF chunk holds the others: only its header and type are skipped.
            if (chunk[0] == RIFF) {
                bytesToSkip = 8 + 4;
            }
            if (bytesToSkip > Integer.MAX_VALUE) {
                throw new ParserException("Chunk is too large (~2GB+) to skip; id: " + chunk[0]);
            }
            input.skipFully((int) bytesToSkip);
            chunk = peekChunk(input, scratch);
        }
        input.skipFully(8);
        wavHeader.setDataBounds(input.getPosition(), chunk[1]);
    }

    /** Peeks a chunk header: {id, size}. */
    private static long[] peekChunk(ExtractorInput input, ParsableByteArray scratch)
            throws EOFException, InterruptedException, FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException, Cache.CacheException, AssetDataSource.AssetDataSourceException,
            StreamReader.StreamReadException {
        input.peekFullyNoEnd(scratch.data, 0, 8);
        scratch.setPosition(0);
        return new long[]{scratch.readInt(), scratch.readLittleEndianUnsignedInt()};
    }
}
