/*
 * Cuts an incoming byte stream into frames and passes each frame to a TrackOutput as one sample.
 * consume runs a three-state machine: it scans for a four-byte sync word, fills a 15-byte header
 * that already holds that word, then copies the rest of the frame. Each sample is stamped with
 * timeUs, which then advances by a duration taken from the header. createTracks must run before
 * consume, because consume writes to trackOutput.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

public final class AacFrameReader implements ElementaryStreamReader {

    public final String language;
    /**
     * Fixed 15-byte header area. Bytes 0 to 3 are written once in the constructor and never
     * overwritten, because header reads always resume at offset 4.
     */
    public final ParsableByteArray headerBuffer;

    public int state;
    /**
     * Bytes of the current frame handled so far, counted from the sync word, so it runs on from
     * the header state into the payload state.
     */
    public int bytesRead;
    /**
     * Rolling window of the last four bytes scanned. It survives across consume calls, so a sync
     * word split between two buffers is still found.
     */
    public int syncWord;

    public Format format;
    public long sampleDurationUs;

    public long timeUs;
    public String trackId;
    public int frameSize;
    public TrackOutput trackOutput;

    public AacFrameReader(String language) {
        headerBuffer = new ParsableByteArray(new byte[15]);
        // the sync word is kept at the start of the header
        headerBuffer.data[0] = (byte) 0x7F;
        headerBuffer.data[1] = (byte) 0xFE;
        headerBuffer.data[2] = (byte) 0x80;
        headerBuffer.data[3] = (byte) 0x01;
        state = 0;
        this.language = language;
    }

    public final boolean readChunk(ParsableByteArray buffer, byte[] target,
                                   int targetLength) {
        // Copies at most what the buffer holds and what the target still lacks. A partial copy
        // returns false, and the next call resumes at offset bytesRead.
        int bytesToWrite = Math.min(buffer.bytesLeft(), targetLength - bytesRead);
        buffer.readBytes(target, bytesRead, bytesToWrite);
        bytesRead += bytesToWrite;
        return bytesRead == targetLength;
    }

    @Override
    public void consume(ParsableByteArray buffer) {
        while (buffer.bytesLeft() > 0) {
            switch (this.state) {
                case 0: // looking for the sync word
                    if (findSyncWord(buffer)) {
                        // The sync bytes are already in headerBuffer, so header reading starts at
                        // offset 4.
                        bytesRead = 4;
                        state = 1;
                    }
                    break;
                case 1: // reading the 15-byte header
                    if (readChunk(buffer, headerBuffer.data, 15)) {
                        parseHeader();
                        headerBuffer.setPosition(0);
                        // The header goes out as the first 15 bytes of the sample, so frameSize
                        // counts the whole frame.
                        trackOutput.sampleData(headerBuffer, 15);
                        state = 2;
                    }
                    break;
                case 2: // reading the rest of the frame
                    int bytesAppended = Math.min(buffer.bytesLeft(), frameSize
                            - bytesRead);
                    trackOutput.sampleData(buffer, bytesAppended);
                    bytesRead += bytesAppended;
                    if (bytesRead == frameSize) {
                        trackOutput.sampleMetadata(timeUs, 1,
                                frameSize, 0, null);
                        timeUs += sampleDurationUs;
                        state = 0;
                    }
                    break;
            }
        }
    }

    @Override
    public void seek() {
        // timeUs and format are kept; only the scanning and parse position are cleared.
        state = 0;
        bytesRead = 0;
        syncWord = 0;
    }

    @Override
    public void createTracks(ExtractorOutput output, TsPayloadReader.ResultListener idGenerator) {
        idGenerator.generateNewId2();

        trackId = idGenerator.getFormatId();
        trackOutput = output.createTrackOutput(idGenerator.getCurrentId(), 1);
    }

    @Override
    public void packetStarted(long timeUs, boolean isRandomAccessPoint) {
        this.timeUs = timeUs;
    }

    public final void parseHeader() {
        byte[] frame = headerBuffer.data;
        // Only the first parsed header builds and publishes the format; later frames reuse it and
        // its sampleRate.
        if (format == null) {
            format = DtsUtil.parseDtsFormat(frame, trackId, language,
                    null);
            trackOutput.setFormat(format);
        }
        frameSize = DtsUtil.getAc3FrameSize(frame);
        // For example, 512 samples at 48000 Hz give 512000000 / 48000 = 10666 microseconds after
        // truncation.
        sampleDurationUs = (int) ((DtsUtil.getEac3SampleCount(frame) * 1000000L)
                / format.sampleRate);
    }

    public final boolean findSyncWord(ParsableByteArray buffer) {
        while (buffer.bytesLeft() > 0) {
            syncWord <<= 8;
            syncWord |= buffer.readUnsignedByte();
            if (syncWord == 0x7FFE8001) {
                // Clearing the window keeps bytes of this match out of the next scan.
                syncWord = 0;
                return true;
            }
        }
        return false;
    }

    @Override
    public void packetFinished() {

    }
}
