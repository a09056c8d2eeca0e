package unnamed;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;

/**
 * Splits an AC-3 stream into frames with a three-state machine. Progress is kept in fields, so a
 * header or frame split across consume calls resumes where it stopped.
 */
public final class Ac3Reader implements ElementaryStreamReader {

    private static final int STATE_FINDING_SYNC = 0;
    private static final int STATE_READING_HEADER = 1;
    private static final int STATE_READING_SAMPLE = 2;

    public final String language;
    public final ParsableBitArray headerBits;
    public final ParsableByteArray headerBuffer;

    public String trackId;
    public TrackOutput trackOutput;

    public int state;
    public int sampleBytesRead;
    public boolean foundSyncWord;

    // Used when parsing the header.
    public long frameDurationUs;
    public Format format;
    public int frameSize;

    // Used when reading the samples.
    public long timeUs;

    public Ac3Reader() {
        this(null);
    }

    public Ac3Reader(String language) {
        headerBits = new ParsableBitArray(new byte[8]);
        headerBuffer = new ParsableByteArray(headerBits.data);
        state = STATE_FINDING_SYNC;
        this.language = language;
    }

    @Override
    public void seek() {
        // Called on a seek: any partial header or sync state is dropped.
        state = STATE_FINDING_SYNC;
        sampleBytesRead = 0;
        foundSyncWord = false;
    }

    @Override
    public void packetStarted(long pesTimeUs, boolean dataAlignmentIndicator) {
        // Timestamp for the next frame; later frames add frameDurationUs to it.
        timeUs = pesTimeUs;
    }

    @Override
    public void createTracks(ExtractorOutput extractorOutput, TsPayloadReader.ResultListener idGenerator) {
        idGenerator.generateNewId2();
        trackId = idGenerator.getFormatId();
        // Must run before consume, which writes to trackOutput.
        trackOutput = extractorOutput.createTrackOutput(idGenerator.getCurrentId(), C.TRACK_TYPE_AUDIO);
    }

    @Override
    public void consume(ParsableByteArray data) {
        while (data.bytesLeft() > 0) {
            switch (state) {
                case STATE_FINDING_SYNC:
                    if (findSyncWord(data)) {
                        state = STATE_READING_HEADER;
                        // Emulate sync word.
                        headerBuffer.data[0] = 11;
                        headerBuffer.data[1] = 119;
                        sampleBytesRead = 2;
                    }
                    break;
                case STATE_READING_HEADER:
                    if (readUntil(data, headerBuffer.data, 8)) {
                        parseHeader();
                        headerBuffer.setPosition(0);
                        // The 8 header bytes are emitted as the start of the sample;
                        // sampleBytesRead stays at 8 and counts toward frameSize.
                        trackOutput.sampleData(headerBuffer, 8);
                        state = STATE_READING_SAMPLE;
                    }
                    break;
                case STATE_READING_SAMPLE:
                    int bytesToRead = Math.min(data.bytesLeft(), frameSize - sampleBytesRead);
                    trackOutput.sampleData(data, bytesToRead);
                    sampleBytesRead += bytesToRead;
                    if (sampleBytesRead == frameSize) {
                        // Every frame is flagged as a key frame.
                        trackOutput.sampleMetadata(timeUs, C.BUFFER_FLAG_KEY_FRAME, frameSize, 0, null);
                        timeUs += frameDurationUs;
                        state = STATE_FINDING_SYNC;
                    }
                    break;
            }
        }
    }

    @Override
    public void packetFinished() {
        // Do nothing.
    }

    /**
     * Attempts to locate the start of the next syncword, advancing the position to the byte that
     * immediately follows it. If a syncword is not located, the position is advanced to the limit.
     *
     * @param pesBuffer The buffer whose position should be advanced.
     * @return Whether a syncword position was found.
     */
    public final boolean findSyncWord(ParsableByteArray pesBuffer) {
        while (true) {
            if (pesBuffer.bytesLeft() <= 0) {
                return false;
            }
            // foundSyncWord survives between calls, so a 0x0B at the end of one buffer pairs with
            // 0x77 at the start of the next.
            if (!foundSyncWord) {
                int secondSyncByte = pesBuffer.readUnsignedByte();
                foundSyncWord = secondSyncByte == 0x0B;
            } else {
                int nextByte = pesBuffer.readUnsignedByte();
                if (nextByte == 0x77) {
                    foundSyncWord = false;
                    return true;
                }
                // A repeated 0x0B may itself start the sync word.
                foundSyncWord = nextByte == 0x0B;
            }
        }
    }

    /**
     * Attempts to read enough data to fill {@code targetData}, updating {@link #sampleBytesRead}.
     *
     * @param pesBuffer  The buffer from which data should be read.
     * @param targetData The target to fill.
     * @param targetSize The size of the target.
     * @return Whether the target was filled.
     */
    public final boolean readUntil(ParsableByteArray pesBuffer, byte[] targetData, int targetSize) {
        int bytesAvailable = Math.min(pesBuffer.bytesLeft(), targetSize - sampleBytesRead);
        pesBuffer.readBytes(targetData, sampleBytesRead, bytesAvailable);
        sampleBytesRead += bytesAvailable;
        return sampleBytesRead == targetSize;
    }

    /**
     * Parses the sample header.
     */
    public final void parseHeader() {
        headerBits.setPosition(0);
        Ac3Util.FrameInfo frameInfo = Ac3Util.parseAc3SyncframeInfo(headerBits);
        // A new Format is only sent when the channel count, sample rate or MIME type changes.
        if (format == null || frameInfo.channelCount != format.channelCount
                || frameInfo.sampleRate != format.sampleRate
                || frameInfo.mimeType != format.sampleMimeType) {
            format = Format.createAudioSampleFormat(trackId, frameInfo.mimeType, null, Format.NO_VALUE,
                    Format.NO_VALUE, frameInfo.channelCount, frameInfo.sampleRate, null, null, 0, language);
            trackOutput.format(format);
        }
        frameSize = frameInfo.frameSize;
        // 1536 samples at 48000 Hz give 32000 us per frame.
        frameDurationUs = (C.MICROS_PER_SECOND * frameInfo.sampleCount) / format.sampleRate;
    }
}
