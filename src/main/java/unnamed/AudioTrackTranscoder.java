/*
 * Decodes one audio track read by a MediaExtractor, passes the decoded buffers through a Remixer
 * into an encoder, and writes the encoded samples to a QueuedMuxer as audio, limited to a
 * start/end window in microseconds. discardBuffer must run first: it selects and seeks the track,
 * records the window, and creates and starts both codecs and the remixer. Each isReady call then
 * pumps the pipeline once without blocking, from the output end back to the input, and reports
 * whether any stage moved. End of stream flows from feedDecoder through the decoder and remixer to
 * the encoder, whose final buffer sets encoderDone.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import java.io.IOException;

import net.ypresto.androidtranscoder.transcoder.engine.QueuedMuxer;

/**
 * This class transcodes an audio track using a MediaCodec decoder and encoder. It is advised
 * to use the {@link android.media.MediaCodec} javadoc as a reference within this documentation.
 */
public class AudioTrackTranscoder implements TrackWriter {
    /**
     * Passed to the muxer with the encoder's output format and with every sample written.
     */
    public static final QueuedMuxer.SampleType SAMPLE_TYPE = QueuedMuxer.SampleType.AUDIO;
    /**
     * Used to retrieve audio samples from the source file, only.
     */
    public final MediaExtractor extractor;
    /**
     * The audio track index relative to the input file.
     */
    public final int trackIndex;
    /**
     * Used by the codec during the encoding/decoding process.
     */
    public final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    /**
     * The format the encoder is configured with.
     */
    public final MediaFormat inputFormat;
    /**
     * The format of the audio track in the source file.
     */
    public final MediaFormat targetFormat;
    /**
     * Audio data's entry.
     */
    public final QueuedMuxer muxer;
    /**
     * Created from inputFormat's MIME type in discardBuffer; null before that and again after
     * release.
     */
    public MediaCodec encoder;
    /**
     * Supplies encoder output buffers by index to drainEncoder; rebuilt on
     * INFO_OUTPUT_BUFFERS_CHANGED because old buffer arrays no longer match the codec's indices.
     */
    public MediaCodecBufferCompatWrapper encoderBuffers;
    /**
     * Confirms whether encoding of this track is finished.
     */
    public boolean encoderDone;
    /**
     * This format is assigned only once, the first time the output format changes.
     * A second change is treated as an error.
     */
    public MediaFormat encoderFormat;

    /**
     * Created in discardBuffer from the source track's own format, with no surface or crypto.
     */
    public MediaCodec decoder;
    public MediaCodecBufferCompatWrapper decoderBuffers;
    /**
     * Set once an end-of-stream buffer is queued to the decoder, either because the extractor ran
     * out of samples or because a sample passed endTimeUs; feedDecoder then does nothing.
     */
    public boolean decoderInputDone;
    public boolean decoderOutputDone;

    /**
     * release calls stop() only on a codec whose start() returned, since stopping a codec that
     * never started throws.
     */
    public boolean decoderStarted;
    public boolean encoderStarted;
    /**
     * Stores outputFormat as inputFormat, the encoder's configuration, and reads the source
     * track's format into targetFormat; no codec exists until discardBuffer runs.
     */
    public AudioTrackTranscoder(MediaExtractor extractor, int trackIndex,
                         MediaFormat outputFormat, QueuedMuxer muxer) {
        this.extractor = extractor;
        this.trackIndex = trackIndex;
        this.inputFormat = outputFormat;
        this.muxer = muxer;
        targetFormat = extractor.getTrackFormat(trackIndex);
    }

    @Override
    public MediaFormat getFormat() {
        return targetFormat;
    }


    /**
     * Window set by discardBuffer: decoded buffers earlier than startTimeUs are dropped, and the
     * first sample later than endTimeUs ends decoder input.
     */
    public long startTimeUs=0,endTimeUs=0;
    public Remixer remixer;
    // 选中要解码的Track索引

    @Override
    public void discardBuffer(long startTimeUs,long endTimeUs){
        // Seeks to the previous sync sample so decoding starts at a key sample; with start
        // 5,000,000 and sync samples at 4,000,000 and 6,000,000, reading begins at 4,000,000 and
        // drainDecoder drops the decoded output before 5,000,000.
        extractor.selectTrack(trackIndex);
        if (startTimeUs > 0) {
            extractor.seekTo(startTimeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        }
        this.startTimeUs=startTimeUs;
        this.endTimeUs=endTimeUs;
                // The IOException is wrapped unchecked; fields set before the failure stay set, so
                // release still frees the started encoder.
                try{
            encoder = MediaCodec.createEncoderByType(inputFormat.getString(MediaFormat.KEY_MIME));
        } catch (IOException e){
            throw new IllegalStateException(e);
        }
        encoder.configure(inputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        encoder.start();
        encoderStarted = true;
        // Built only after start(), because a codec's buffers can be obtained only once it is
        // started.
        encoderBuffers = new MediaCodecBufferCompatWrapper(encoder);
        // 1. 配置解码器
        MediaFormat trackFormat = extractor.getTrackFormat(trackIndex);
        try {
            decoder = MediaCodec.createDecoderByType(trackFormat.getString(MediaFormat.KEY_MIME));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        decoder.configure(trackFormat, null, null, 0);
        decoder.start();
        decoderStarted = true;
        decoderBuffers = new MediaCodecBufferCompatWrapper(decoder);
        // Created last because it needs both started codecs.
        this.remixer = new Remixer(decoder, encoder,inputFormat);
    }

    /**
     * Timestamp of the last encoded sample handed to the muxer.
     */
    public long presentationTimeUs;
    /**
     * How far input has been read; MediaExtractor gives -1 once no sample remains.
     */
    @Override
    public long getBufferedPositionUs() {
        return extractor.getSampleTime();
    }

    @Override
    public long getReadPositionUs() {
        return presentationTimeUs;
    }

    /**
     * Each stage is polled with timeout 0, so the call never blocks. The encoder, remixer and feed
     * loops repeat until their stage stalls. The decoder loop repeats only on format or buffer
     * changes, so at most one decoded buffer reaches the remixer per call. A true result means
     * some stage made progress.
     */
    @Override
    public boolean isReady() {
        boolean busy = false;

        int status;
        while (drainEncoder(0) != DRAIN_STATE_NONE) busy = true;
        do {
            status = drainDecoder(0);
            if (status != DRAIN_STATE_NONE) busy = true;
        } while (status == DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY);
        while (remixer.drain(0)) busy=true;
        while (feedDecoder(0) != DRAIN_STATE_NONE) busy=true;
        return busy;
    }

    /**
     * NONE means nothing moved or the stage is finished. SHOULD_RETRY_IMMEDIATELY means a format
     * change, buffer change or config buffer was handled and another dequeue may succeed. CONSUMED
     * means one buffer was passed on.
     */
    private static final int DRAIN_STATE_NONE = 0;
    private static final int DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY = 1;
    private static final int DRAIN_STATE_CONSUMED = 2;

    private int drainDecoder(long timeoutUs) {
        if (decoderOutputDone) return DRAIN_STATE_NONE;

        int result = decoder.dequeueOutputBuffer(bufferInfo, timeoutUs);
        switch (result) {
            case MediaCodec.INFO_TRY_AGAIN_LATER:
                return DRAIN_STATE_NONE;
            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                // The decoder's new output format goes to the remixer before any decoded data
                // reaches it.
                remixer.setDecodedFormat(decoder.getOutputFormat());
                return DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY;
            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                return DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY;
        }


        boolean doRender = (bufferInfo.size > 0);
        // End of stream reaches the remixer as buffer index -1 with time 0, not as a real buffer.
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            decoderOutputDone = true;
            remixer.queueDecodedBuffer(-1, 0);
        } else if (doRender) {
            // Buffers before startTimeUs are released unrendered, trimming the preroll left by
            // seeking to a sync sample; buffers at or after it go to the remixer.
            if(bufferInfo.presentationTimeUs >= startTimeUs){
                remixer.queueDecodedBuffer(result, bufferInfo.presentationTimeUs);
            } else {
                decoder.releaseOutputBuffer(result, false);
            }
        }
        return DRAIN_STATE_CONSUMED;
    }

    /**
     * Throws on a second INFO_OUTPUT_FORMAT_CHANGED, and also when a data buffer arrives before
     * any format was reported, so the muxer always receives a format before the first sample.
     */
    private int drainEncoder(long timeoutUs) {
        if (encoderDone) return DRAIN_STATE_NONE;

        int result = encoder.dequeueOutputBuffer(bufferInfo, timeoutUs);
        switch (result) {
            case MediaCodec.INFO_TRY_AGAIN_LATER:
                return DRAIN_STATE_NONE;
            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                if (encoderFormat != null) {
                    throw new RuntimeException("Audio output format changed twice.");
                }
                encoderFormat = encoder.getOutputFormat();
                muxer.setOutputFormat(SAMPLE_TYPE, encoderFormat);
                return DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY;
            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                encoderBuffers = new MediaCodecBufferCompatWrapper(encoder);
                return DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY;
        }

        if (encoderFormat == null) {
            throw new RuntimeException("Could not determine actual output format.");
        }

        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            encoderDone = true;
            // The end-of-stream buffer becomes a zero-size sample at time 0 that keeps only its
            // flags, so presentationTimeUs reads 0 after the last write.
            bufferInfo.set(0, 0, 0, bufferInfo.flags);
        }
        // Codec config buffers are released without reaching the muxer, and the caller retries at
        // once.
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            encoder.releaseOutputBuffer(result, false);
            return DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY;
        }
                muxer.writeSampleData(SAMPLE_TYPE, encoderBuffers.getOutputBuffer(result), bufferInfo);
        presentationTimeUs =  bufferInfo.presentationTimeUs;
        Log.d("AudioTrackTranscoder", "audio pts "+presentationTimeUs);
        encoder.releaseOutputBuffer(result, false);
        return DRAIN_STATE_CONSUMED;
    }

    /**
     * Stalls, returning NONE, while the extractor's next sample belongs to another track, because
     * this transcoder never advances past it.
     */
    private int feedDecoder(long timeoutUs) {
        if (decoderInputDone) return DRAIN_STATE_NONE;

        int sampleTrackIndex = extractor.getSampleTrackIndex();

        if (sampleTrackIndex >= 0 && sampleTrackIndex != trackIndex) return DRAIN_STATE_NONE;

        // An input buffer is dequeued before the end check so the end-of-stream marker has a
        // buffer to go in; a negative result means none is free.
        int result = decoder.dequeueInputBuffer(timeoutUs);
        if (result < 0) return DRAIN_STATE_NONE;
        // A negative track index means the extractor has no more samples.
        if (sampleTrackIndex < 0) {
            decoderInputDone = true;
            decoder.queueInputBuffer(result, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            return DRAIN_STATE_NONE;
        }

        // Read before the end check, so a sample past endTimeUs is read, queued as an empty
        // end-of-stream buffer and never advanced past. With endTimeUs 10,000,000, a sample at
        // 10,000,000 is still decoded and one at 10,023,000 ends input.
        int sampleSize = extractor.readSampleData(decoderBuffers.getInputBuffer(result), 0);
        long presentationTimeUs = extractor.getSampleTime();
        if(presentationTimeUs > endTimeUs){
            decoderInputDone = true;
            decoder.queueInputBuffer(result, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            return DRAIN_STATE_NONE;
        }
        int sampleFlags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                ? MediaCodec.BUFFER_FLAG_KEY_FRAME
                : 0;

        decoder.queueInputBuffer(result, 0, sampleSize, presentationTimeUs, sampleFlags);
        // The extractor advances only after the sample is queued.
        extractor.advance();
        return DRAIN_STATE_CONSUMED;
    }


    /**
     * Depends only on the encoder having emitted its end-of-stream buffer.
     */
    @Override
    public boolean isFinished() {
        return encoderDone;
    }

    @Override
    public void release() {
        // Fields are nulled after release, so a repeat call skips them; the decoder is freed
        // before the encoder.
        if (decoder != null) {
            if (decoderStarted) decoder.stop();
            decoder.release();
            decoder = null;
        }
        if (encoder != null) {
            if (encoderStarted) encoder.stop();
            encoder.release();
            encoder = null;
        }
    }
}
