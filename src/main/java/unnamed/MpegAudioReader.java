/*
 * State machine that splits an MPEG audio elementary stream into frames for one TrackOutput.
 * consume loops over each chunk and switches between three states: searching for the two-byte sync
 * word, collecting the 4-byte header into headerScratch, and copying the rest of the frame, so
 * input may arrive in chunks of any size. The first valid header sets the track Format and the
 * frame duration. Each finished frame is written as one sample stamped with timeUs, which
 * packetStarted sets from the PES time and each frame advances. createTracks must run before any
 * data arrives, since it creates outputTrack.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

/**
 * Reads audio frames that start with a sync word and outputs each frame as a sample.
 */
public final class MpegAudioReader implements ElementaryStreamReader {

    /**
     * Reused for every frame; populateHeader overwrites its fields from the 32 bits of each
     * header.
     */
    public final MpegAudioHeader frameHeader;
    /**
     * Holds the current frame header: byte 0 stays 0xFF, byte 1 comes from the sync search, and
     * bytes 2 and 3 come from readHeader.
     */
    public final ParsableByteArray headerScratch;
    public final String language;

    private static final int STATE_FINDING_SAMPLE = 0;

    private static final int STATE_READING_HEADER = 1;
    private static final int STATE_READING_SAMPLE = 2;

    /**
     * One of the STATE_ constants; consume dispatches on it.
     */
    public int state;
    /**
     * Bytes of the current frame already handled, header included; reset to 0 when a frame ends or
     * a header is rejected.
     */
    public int payloadBytesRead;

    // Used to find the header.
    public boolean previousByteWasSync;

    // Used when reading the samples.
    public boolean formatOutput;
    /**
     * Timestamp in microseconds for the next frame's sample.
     */
    public long timeUs;
    public int frameSize;
    /**
     * Fixed by the first valid header; see readHeader.
     */
    public long frameDurationUs;

    public String trackId;
    /**
     * Created in createTracks and null until then.
     */
    public TrackOutput outputTrack;

    public MpegAudioReader() {
        this(null);
    }

    /**
     * @param language Track language.
     */
    public MpegAudioReader(String language) {
        state = STATE_FINDING_SAMPLE;
        headerScratch = new ParsableByteArray(4);
        // The first sync byte is consumed during the search and never copied, so byte 0 of the
        // header is preset once here.
        headerScratch.data[0] = (byte) 0xFF;
        frameHeader = new MpegAudioHeader();
        this.language = language;
    }

    @Override
    public void createTracks(ExtractorOutput output, TsPayloadReader.ResultListener idGenerator) {
        // A new id is generated first, and both getters then read it, for the Format's id and for
        // the track output.
        idGenerator.generateNewId2();
        trackId = idGenerator.getFormatId();
        outputTrack = output.createTrackOutput(idGenerator.getCurrentId(), 1);
    }

    @Override
    public void seek() {
        // Only the parsing state is reset. The output format and timestamp are kept.
        state = STATE_FINDING_SAMPLE;
        payloadBytesRead = 0;
        previousByteWasSync = false;
    }

    @Override
    public void packetStarted(long pesTimeUs, boolean dataAlignmentIndicator) {
        // Only the timestamp is taken; frames are found by the sync search alone.
        this.timeUs = pesTimeUs;
    }

    @Override
    public void consume(ParsableByteArray data) {
        // A header or frame split across calls resumes in the saved state on the next call.
        while (data.bytesLeft() > 0) {
            switch (state) {
                case STATE_FINDING_SAMPLE:
                    seekSyncWord(data);
                    break;
                case STATE_READING_HEADER:
                    readHeader(data);
                    break;
                case STATE_READING_SAMPLE:
                    readPayload(data);
                    break;
                default:
                    // Never happens.
                    break;
            }
        }
    }

    @Override
    public void packetFinished() {
        // Do nothing.
    }

    /**
     * Attempts to locate the start of the next sync word, advancing the position to after the
     * sync word.
     *
     * @param source The data whose position is to be advanced.
     */

    public final void seekSyncWord(ParsableByteArray source) {
        byte[] adtsData = source.data;
        // Scans only between the current position and the limit, reading the backing array
        // directly.
        int startOffset = source.getPosition();
        int endOffset = source.limit();
        // A sync word is a 0xFF byte followed by a byte with its top three bits set.
        // previousByteWasSync carries the first byte across calls.
        for (int i = startOffset; i < endOffset; i++) {
            int data = adtsData[i] & 0xFF;
            boolean byteIsSync = data == 0xFF;
            // The mask tests the top three bits, so 0xFB passes and 0xDF does not.
            boolean foundSyncWord = previousByteWasSync && (data & 0xE0) == 0xE0;
            // Updated after the test, so a run such as FF FF FB still matches on its last two
            // bytes.
            previousByteWasSync = byteIsSync;
            if (foundSyncWord) {
                source.setPosition(i + 1);
                // We've found the sync word. Keep its second byte and read the rest of the header.
                previousByteWasSync = false;
                headerScratch.data[1] = adtsData[i];
                // payloadBytesRead counts the two header bytes already held and keeps counting
                // through the payload, so frameSize includes the 4 header bytes.
                payloadBytesRead = 2;
                state = STATE_READING_HEADER;
                return;
            }
        }
        // With no sync word found, all input is consumed, and a trailing 0xFF is remembered in
        // previousByteWasSync for the next call.
        source.setPosition(endOffset);
    }

    /**
     * Attempts to read the remainder of the 4-byte header into headerScratch. Once it is complete
     * and valid, outputs the format if needed and moves into the STATE_READING_SAMPLE state.
     *
     * @param source The data whose position is to be advanced.
     */

    public final void readHeader(ParsableByteArray source) {
        // Reads only the bytes still missing; for example, with 2 bytes held and 1 available, it
        // copies 1 byte into slot 2 and waits for more.
        int bytesToRead = Math.min(source.bytesLeft(), 4 - payloadBytesRead);
        source.readBytes(headerScratch.data, payloadBytesRead, bytesToRead);
        payloadBytesRead += bytesToRead;
        if (payloadBytesRead < 4) {
            // We haven't read a full header into headerScratch yet.
            return;
        }

        headerScratch.setPosition(0);
        // readInt reads the four bytes big-endian as one int for populateHeader.
        int headerData = headerScratch.readInt();
        if (!MpegAudioHeader.populateHeader(headerData, frameHeader)) {
            // Invalid header; search for the next sync word.
            payloadBytesRead = 0;
            state = STATE_FINDING_SAMPLE;
            return;
        }

        // frameSize is taken from every header, so frames of different sizes are handled even
        // though the format stays fixed.
        frameSize = frameHeader.frameSize;
        if (!formatOutput) {
            // This is computed once from the first valid header. For example, 1152 samples per
            // frame at 44100 Hz gives 1000000 * 1152 / 44100 = 26122 us after integer division.
            // Later headers do not change the format or duration.
            frameDurationUs = (1000000L * frameHeader.samplesPerFrame) / frameHeader.sampleRate;
            // Mime type, channels and sample rate come from the first header and language from the
            // constructor; the format is sent to the track only once.
            Format format = Format.createAudioSampleFormat(trackId, frameHeader.mimeType, null, -1,
                    4096, frameHeader.channels, frameHeader.sampleRate, null, null, 0, language);
            outputTrack.format(format);
            formatOutput = true;
        }

        headerScratch.setPosition(0);
        // The header bytes are written as part of the sample, since frameSize counts them.
        outputTrack.sampleData(headerScratch, 4);
        state = STATE_READING_SAMPLE;
    }

    /**
     * Attempts to read the remainder of the frame. Once the whole frame has been read, outputs its
     * metadata and goes back to searching for the next sync word.
     *
     * @param source The data whose position is to be advanced.
     */

    public final void readPayload(ParsableByteArray source) {
        int bytesToRead = Math.min(source.bytesLeft(), frameSize - payloadBytesRead);
        // Payload bytes go straight from source to the track without buffering; for example, a
        // 417-byte frame has 413 bytes left after the header, and with 200 available, 200 are
        // written and the rest waits for the next call.
        outputTrack.sampleData(source, bytesToRead);
        payloadBytesRead += bytesToRead;
        if (payloadBytesRead < frameSize) {
            // We haven't read the whole frame yet.
            return;
        }

        // The sample's size is frameSize, which covers the header bytes written in readHeader and
        // the payload written here.
        outputTrack.sampleMetadata(timeUs, 1, frameSize, 0, null);

        // Between PES updates the time advances by one frame duration per frame. packetStarted
        // overwrites timeUs with the next PES time.
        timeUs += frameDurationUs;
        payloadBytesRead = 0;
        state = STATE_FINDING_SAMPLE;
    }

}
