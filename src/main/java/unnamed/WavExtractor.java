/*
 * ExoPlayer extractor for WAV. The first read parses the header, skips to the sample data,
 * publishes this object as the seek map, and then turns the bytes it pulls into samples made of
 * whole PCM frames. pendingBytes carries bytes already handed to the track output but not yet
 * covered by a sample from one read to the next. seek only drops that count and keeps the header
 * and frame size, while getPosition maps a time to a byte offset through the header.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

import java.io.EOFException;

/**
 * Reads audio with a WAV header as raw PCM, and serves as its own SeekMap.
 */
public final class WavExtractor implements Extractor, SeekMap {

    public ExtractorOutput extractorOutput;
    public TrackOutput trackOutput;
    public WavHeader header;
    public int bytesPerFrame;
    /**
     * Bytes appended to trackOutput but not yet committed by sampleMetadata; after every read it
     * is less than bytesPerFrame.
     */
    public int pendingBytes;

    @Override
    public boolean sniff(ExtractorInput input) throws EOFException, InterruptedException, FileDataSource.FileDataSourceException, ParserException, HttpDataSource.HttpDataSourceException, SimpleCache.CacheException, AssetDataSource.AssetDataSourceException, StreamReader.StreamReadException {
        return WavHeaderReader.peek(input) != null;
    }

    @Override
    public void init(ExtractorOutput output) {
        this.extractorOutput = output;
        // A single track (0, 1) is created and tracks are ended at once. Clearing header makes the
        // next read parse it again.
        trackOutput = output.createTrackOutput(0, 1);
        header = null;
        output.endTracks();
    }

    @Override
    public void seek(long position, long timeUs) {
        // Bytes held for a partial frame are dropped; the parsed header is kept.
        pendingBytes = 0;
    }

    @Override
    public void release() {
        // Do nothing
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition)
            throws EOFException, InterruptedException, FileDataSource.FileDataSourceException, ParserException, HttpDataSource.HttpDataSourceException, SimpleCache.CacheException, AssetDataSource.AssetDataSourceException, StreamReader.StreamReadException {
        // Parsed on the first read after init; seek keeps it, so later reads skip this block.
        if (header == null) {
            header = WavHeaderReader.peek(input);
            if (header == null) {
                // The header is unsupported.
                throw new ParserException("Unsupported or unrecognized wav header.");
            }
            // 32768 as max input size matches the append limit below.
            Format format = Format.createAudioSampleFormat(null, "audio/raw", null, header.getBitrate(),
                    32768, header.getNumChannels(), header.getSampleRateHz(),
                    header.getEncoding(), null, null, 0, null);
            trackOutput.format(format);
            bytesPerFrame = header.getBytesPerFrame();
        }

        // The seek map is published only once skipToData has reached the data, since seek points
        // come from the header.
        if (!header.hasDataBounds()) {
            WavHeaderReader.skipToData(input, header);
            extractorOutput.setSeekMap(this);
        }
        // Asks for at most 32768 - pendingBytes, so held bytes never exceed 32768; -1 marks end of
        // input.
        int bytesAppended = trackOutput.sampleData(input, 32768 - pendingBytes, true);
        if (bytesAppended != -1) {
            pendingBytes += bytesAppended;
        }
        // Only whole frames are written. Example: bytesPerFrame 4 and 10 pending bytes give a
        // 2-frame sample of 8 bytes, with 2 left over. Its time comes from the position of its
        // first byte.
        int targetSampleCount = pendingBytes / bytesPerFrame;
        if (targetSampleCount > 0) {
            // The input has moved past every pending byte, so subtracting them gives the sample's
            // first byte: position 1010 with 10 pending gives 1000.
            long inputPosition = input.getPosition() - pendingBytes;
            long timeUs = header.getTimeUs(inputPosition);
            int size = targetSampleCount * bytesPerFrame;
            pendingBytes -= size;
            // The offset argument tells the output that the last pendingBytes appended bytes
            // follow this sample and belong to the next one.
            trackOutput.sampleMetadata(timeUs, 1, size, pendingBytes, null);
        }
        // Returns -1 only at the end of input, otherwise 0 so the caller reads again.
        return bytesAppended == -1 ? -1 : 0;
    }

    /**
     * SeekMap Methods
     */

    @Override
    public boolean isSeekable() {
        // Always seekable, since the header maps any time to a byte offset.
        return true;
    }

    @Override
    public long getDurationUs() {
        // Reached only through the seek map set in read, after header exists.
        return header.getDurationUs();
    }

    @Override
    public long getPosition(long timeUs) {
        // Delegates to the header, which is set by the time this seek map is published.
        return header.getPosition(timeUs);
    }

}
