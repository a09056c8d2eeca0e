/*
 * Turns each section handed to consume into one sample on a dedicated track. init must run first:
 * it stores the timestamp adjuster, registers the track and declares a format with the SCTE-35
 * MIME type. consume drops all data until the adjuster has an offset. It then writes a format
 * carrying that offset once and emits each later buffer whole, timed by the adjuster's last
 * timestamp.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

/**
 * Parses SCTE-35 data embedded in an mpegts stream.
 */

public final class Scte35Reader implements SourceListener {

    private TrackOutput trackOutput;
    private TimestampAdjuster timestampAdjuster;
    private boolean formatWritten;

    @Override
    public void init(TimestampAdjuster timestampAdjuster, ExtractorOutput extractorOutput, TsPayloadReader.ResultListener resultListener) {
        this.timestampAdjuster = timestampAdjuster;
        resultListener.generateNewId();
        trackOutput = extractorOutput.track(resultListener.getTrackId(), 4);
        trackOutput.format(Format.x(resultListener.getFormatId(), "application/x-scte35", null, Format.NO_VALUE, null));
    }

    @Override
    public void consume(ParsableByteArray discontinuityBuffer) {
        if (!formatWritten) {
            // We need to wait for first PTS to write our Format.
            if (timestampAdjuster.getOffsetUs() == -9223372036854775807L) {
                // First PTS has not been set yet.
                return;
            }
            trackOutput.format(Format.w(null, "application/x-scte35", timestampAdjuster.getOffsetUs()));
            formatWritten = true;
        }

        // All remaining bytes form one sample; 801 records it with flag value 1, offset 0 and no
        // crypto data.
        int sampleSize = discontinuityBuffer.bytesLeft();

        // Sample.
        trackOutput.sampleData(discontinuityBuffer, sampleSize);
        trackOutput.sampleMetadata(timestampAdjuster.getLastTimestampUs(), 1, sampleSize, 0 /* offset */,
                null /* cryptoData */);
    }

}
