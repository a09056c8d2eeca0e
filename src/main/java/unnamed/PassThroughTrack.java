/*
 * Copies one track's compressed samples from a MediaExtractor straight into a QueuedMuxer without
 * decoding. The constructor registers the track's format with the muxer and sizes a direct buffer
 * from it; discardBuffer then sets the trim window, selects the track and seeks. Each isReady call
 * moves at most one sample, and finishing writes an empty end-of-stream sample and sets finished,
 * after which isReady returns false.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import net.ypresto.androidtranscoder.transcoder.engine.QueuedMuxer;

public class PassThroughTrack implements TrackWriter {

    public long trimStartUs;
    public long trimEndUs; // Trim end time in this track.

    public final MediaExtractor extractor;
    public final int trackIndex;
    public final QueuedMuxer muxer;
    public final QueuedMuxer.SampleType sampleType;
    public final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    public int maxInputSize;
    public ByteBuffer inputBuffer;
    public boolean finished; // Whether the last chunk is written.

    public MediaFormat outputFormat;

    public long lastPresentationTimeUs;

    public PassThroughTrack(MediaExtractor extractor, int trackIndex, QueuedMuxer muxer, QueuedMuxer.SampleType sampleType) {
        this.extractor = extractor;
        this.trackIndex = trackIndex;
        this.muxer = muxer;
        this.sampleType = sampleType;
        outputFormat = extractor.getTrackFormat(trackIndex);
        muxer.setOutputFormat(sampleType, outputFormat);


        // The format must carry KEY_MAX_INPUT_SIZE; every sample is read into this one reused
        // buffer.
        maxInputSize = outputFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
        inputBuffer = ByteBuffer.allocateDirect(maxInputSize).order(ByteOrder.nativeOrder());

    }

    @Override
    public MediaFormat getFormat() {

        return outputFormat;
    }

    /**
     * A trimEndUs of 0 or less means no end limit. The seek lands on the sync sample at or before
     * trimStartUs, so output may begin slightly earlier; a start of 0 keeps the current position.
     */
    @Override
    public void discardBuffer(long timeUs, long trimEndUs) {

        this.trimStartUs = timeUs;
        this.trimEndUs = trimEndUs;

        extractor.selectTrack(trackIndex);

        // Jump to the trim start before reading samples
        if (trimStartUs > 0) {
            extractor.seekTo(trimStartUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        }
    }

    /**
     * Reports the shared extractor position, which may sit on another selected track's sample and
     * is -1 once samples run out.
     */
    @Override
    public long getBufferedPositionUs() {
        return extractor.getSampleTime();
    }

    @Override
    public long getReadPositionUs() {
        return lastPresentationTimeUs;
    }

    /**
     * Returns false without reading when the next sample belongs to a different track, leaving it
     * for that track's writer; a negative index means the input has ended.
     */
    @Override
    @SuppressLint("Assert")
    public boolean isReady() {

        if (finished) return false;

        int trackIndex;

        trackIndex = extractor.getSampleTrackIndex();

        if (trackIndex < 0) {
            ((Buffer) inputBuffer).clear();
            bufferInfo.set(0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            muxer.writeSampleData(sampleType, inputBuffer, bufferInfo);
            finished = true;

            return true;
        } else if (trackIndex != this.trackIndex)
            return false;

        ((Buffer) inputBuffer).clear();
        int sampleSize = extractor.readSampleData(inputBuffer, 0);

        long sampleTime = extractor.getSampleTime();

        // Example: with trimEndUs 5000000, a sample at 5033333 ends the track and is itself not
        // written.
        if (trimEndUs > 0 && sampleTime > trimEndUs) {

            Log.d("PassThroughTrack", "The current sample is over the trim end time.");
            ((Buffer) inputBuffer).clear();
            bufferInfo.set(0, 0, 0,
                    MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            muxer.writeSampleData(sampleType, inputBuffer, bufferInfo);
            finished = true;
            return true;
        }

        // Only the key-frame flag is carried over; any other extractor flags are dropped.
        boolean isKeyFrame = (extractor.getSampleFlags() & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
        int flags = isKeyFrame ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
        bufferInfo.set(0, sampleSize, sampleTime, flags);
        muxer.writeSampleData(sampleType, inputBuffer, bufferInfo);

        lastPresentationTimeUs = bufferInfo.presentationTimeUs;

        if (sampleType == QueuedMuxer.SampleType.VIDEO)
            Log.d("PassThroughTrack", "video pts " + lastPresentationTimeUs);

        else if (sampleType == QueuedMuxer.SampleType.AUDIO)
            Log.d("PassThroughTrack", "audio pts " + lastPresentationTimeUs);

        // Advancing only after the write keeps a sample of another track in place when isReady
        // returns false earlier.
        extractor.advance();
        return true;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    /**
     * Frees nothing: the extractor and muxer are passed in and stay open.
     */
    @Override
    public void release() {
    }

}
