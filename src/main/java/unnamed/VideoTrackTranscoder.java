/*
 * Track writer built around one shared MediaExtractor. discardBuffer must be called first: it
 * stores the trim range and seeks, starts the encoder with its input surface current as the GL
 * context, starts the decoder on a VideoOutputSurface, and sets up the watermark frame buffer.
 * Each isReady call pumps the pipeline once, without blocking: it drains the encoder into the
 * muxer, then the decoder into GL drawing, then feeds the extractor's samples to the decoder. End
 * of stream passes from the extractor to the decoder to the encoder, and isFinished turns true
 * only when it reaches the encoder. Every call must come from the thread holding that GL context.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.io.IOException;

import net.ypresto.androidtranscoder.transcoder.engine.QueuedMuxer;

/**
 * Transcodes the video track between startTimeUs and endTimeUs: the decoder renders each frame
 * into a VideoOutputSurface (an external texture), which is drawn with GL into the encoder's
 * InputSurface, with the watermark drawn over it when one is set. Frames keep their source time
 * stamps, as the audio tracks do.
 */
public class VideoTrackTranscoder implements TrackWriter {
    /**
     * NONE means nothing more can happen now, SHOULD_RETRY_IMMEDIATELY means call again at once,
     * and CONSUMED means one buffer moved on.
     */
    public static final int DRAIN_STATE_NONE = 0;
    public static final int DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY = 1;
    public static final int DRAIN_STATE_CONSUMED = 2;

    public final MediaExtractor extractor;
    public final int trackIndex;
    public final MediaFormat outputFormat;
    public final QueuedMuxer muxer;
    public final Bitmap watermark;
    public final int rotation;
    /**
     * Shared by drainDecoder and drainEncoder; each reads it right after its own dequeue.
     */
    public final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

    public MediaCodec decoder;
    public MediaCodec encoder;
    public MediaCodecBufferCompatWrapper decoderBuffers;
    public MediaCodecBufferCompatWrapper encoderBuffers;
    public MediaFormat actualOutputFormat;
    public VideoOutputSurface outputSurface;
    public InputSurface inputSurface;
    public WaterMarkFilter waterMarkFilter;
    /**
     * Created only when a watermark is set: the off-screen target that each frame is drawn into
     * before the watermark pass.
     */
    public int[] frameBuffer;
    public int[] frameTexture;
    public int width;
    public int height;

    public boolean isExtractorEOS;
    public boolean isDecoderEOS;
    public boolean isEncoderEOS;
    public boolean decoderStarted;
    public boolean encoderStarted;
    /**
     * Time stamp of the last sample written to the muxer, reported as the read position.
     */
    public long writtenPresentationTimeUs;
    public long startTimeUs;
    /**
     * An end of 0 or less means the whole track to its end, since drainExtractor checks it only
     * when it is positive.
     */
    public long endTimeUs;

    public VideoTrackTranscoder(MediaExtractor extractor, int trackIndex, MediaFormat outputFormat, QueuedMuxer muxer,
                                Bitmap watermark, int rotation) {
        this.extractor = extractor;
        this.trackIndex = trackIndex;
        this.outputFormat = outputFormat;
        this.muxer = muxer;
        this.watermark = watermark;
        this.rotation = rotation;
    }

    @Override
    public MediaFormat getFormat() {
        return actualOutputFormat;
    }

    @Override
    public void discardBuffer(long startTimeUs, long endTimeUs) {
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
        extractor.selectTrack(trackIndex);
        if (startTimeUs > 0) {
            // Seeking to the previous sync sample lets decoding start on a key frame; frames
            // before startTimeUs are decoded but dropped in drainDecoder. A start of 0 reads from
            // the beginning without seeking.
            extractor.seekTo(startTimeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        }
        width = outputFormat.getInteger(MediaFormat.KEY_WIDTH);
        height = outputFormat.getInteger(MediaFormat.KEY_HEIGHT);
        try {
            encoder = MediaCodec.createEncoderByType(outputFormat.getString(MediaFormat.KEY_MIME));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        encoder.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // MediaCodec requires createInputSurface between configure and start. makeCurrent makes
        // that EGL surface the context for every later GL call here.
        inputSurface = new InputSurface(encoder.createInputSurface());
        inputSurface.makeCurrent();
        encoder.start();
        encoderStarted = true;
        encoderBuffers = new MediaCodecBufferCompatWrapper(encoder);

        MediaFormat inputFormat = extractor.getTrackFormat(trackIndex);
        if (inputFormat.containsKey("rotation-degrees")) {
            // The frames are drawn unrotated; the muxer's orientation hint carries the rotation.
            inputFormat.setInteger("rotation-degrees", 0);
        }
        // Created after makeCurrent, so its GL objects live in the encoder surface's context.
        outputSurface = new VideoOutputSurface(width, height, 0, null, null);
        try {
            decoder = MediaCodec.createDecoderByType(inputFormat.getString(MediaFormat.KEY_MIME));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // The decoder writes no byte buffers out; it renders each frame into the output surface's
        // Surface.
        decoder.configure(inputFormat, outputSurface.getSurface(), null, 0);
        decoder.start();
        decoderStarted = true;
        decoderBuffers = new MediaCodecBufferCompatWrapper(decoder);

        if (watermark != null) {
            // The frame is drawn into a texture first, then drawn again with the watermark over it.
            frameBuffer = new int[1];
            frameTexture = new int[1];
            GLES20.glGenFramebuffers(1, frameBuffer, 0);
            GLES20.glGenTextures(1, frameTexture, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTexture[0]);
            // An RGBA texture of the output size with no data, used as the frame buffer's colour
            // target.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA,
                    GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D,
                    frameTexture[0], 0);
            // Binding 0 returns drawing to the encoder's surface.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            waterMarkFilter = new WaterMarkFilter(AppContextHolder.getInstance().getContext().getResources());
            waterMarkFilter.setWatermark(watermark);
            waterMarkFilter.setRotation(rotation);
            waterMarkFilter.create();
            waterMarkFilter.setSize(width, height);
            // A texture drawn into a frame buffer is upside down to the 2D texture coordinates.
            Matrix.scaleM(waterMarkFilter.getMatrix(), 0, 1, -1, 1);
            waterMarkFilter.setTextureId(frameTexture[0]);
        }
    }

    @Override
    public long getBufferedPositionUs() {
        // MediaExtractor returns -1 once no sample is left.
        return extractor.getSampleTime();
    }

    @Override
    public long getReadPositionUs() {
        return writtenPresentationTimeUs;
    }

    @Override
    public boolean isReady() {
        // The encoder is drained first to free its input. The decoder is retried while it reports
        // format or buffer changes, and the extractor is fed last. All timeouts are 0, so nothing
        // blocks, and the result says whether any stage made progress.
        boolean busy = false;
        int status;
        while (drainEncoder(0) != DRAIN_STATE_NONE) {
            busy = true;
        }
        do {
            status = drainDecoder(0);
            if (status != DRAIN_STATE_NONE) {
                busy = true;
            }
        } while (status == DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY);
        while (drainExtractor(0) != DRAIN_STATE_NONE) {
            busy = true;
        }
        return busy;
    }

    public final int drainExtractor(long timeoutUs) {
        if (isExtractorEOS) {
            return DRAIN_STATE_NONE;
        }
        int sampleTrack = extractor.getSampleTrackIndex();
        // The extractor is shared with other tracks; a sample of another selected track is left
        // unread.
        if (sampleTrack >= 0 && sampleTrack != trackIndex) {
            return DRAIN_STATE_NONE;
        }
        // The input buffer is taken before the end check, because the end-of-stream flag itself
        // has to travel in a buffer.
        int result = decoder.dequeueInputBuffer(timeoutUs);
        if (result < 0) {
            return DRAIN_STATE_NONE;
        }
        // For example, with endTimeUs 5,000,000, a sample at 5,033,000 ends the stream. A negative
        // track index means the file has no samples left.
        if (sampleTrack < 0 || (endTimeUs > 0 && extractor.getSampleTime() > endTimeUs)) {
            isExtractorEOS = true;
            decoder.queueInputBuffer(result, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            return DRAIN_STATE_NONE;
        }
        int sampleSize = extractor.readSampleData(decoderBuffers.getInputBuffer(result), 0);
        boolean isKeyFrame = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0;
        // The source time stamp is kept, so trimmed output keeps its original timing.
        decoder.queueInputBuffer(result, 0, sampleSize, extractor.getSampleTime(),
                isKeyFrame ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
        extractor.advance();
        return DRAIN_STATE_CONSUMED;
    }

    public final int drainDecoder(long timeoutUs) {
        if (isDecoderEOS) {
            return DRAIN_STATE_NONE;
        }
        int result = decoder.dequeueOutputBuffer(bufferInfo, timeoutUs);
        switch (result) {
            case MediaCodec.INFO_TRY_AGAIN_LATER:
                return DRAIN_STATE_NONE;
            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                // The decoder draws to a surface, so a format or buffer change needs no work here;
                // the caller just retries.
                return DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY;
            default:
                break;
        }
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            // With surface input the encoder's end of stream is signalled this way; a size of 0
            // keeps the last buffer from being rendered.
            encoder.signalEndOfInputStream();
            isDecoderEOS = true;
            bufferInfo.size = 0;
        }
        // Frames before the trim start (decoded from the preceding key frame) are dropped.
        boolean doRender = bufferInfo.size > 0 && bufferInfo.presentationTimeUs >= startTimeUs;
        // Releasing with render true sends the frame to the surface, which awaitNewImage then
        // waits for.
        decoder.releaseOutputBuffer(result, doRender);
        if (doRender) {
            outputSurface.awaitNewImage();
            drawFrame();
            // The encoder wants nanoseconds; for example, 33,366 µs becomes 33,366,000 ns.
            // swapBuffers then hands the frame to the encoder.
            inputSurface.setPresentationTime(bufferInfo.presentationTimeUs * 1000);
            inputSurface.swapBuffers();
        }
        return DRAIN_STATE_CONSUMED;
    }

    public final void drawFrame() {
        if (waterMarkFilter == null) {
            outputSurface.drawFrame();
            return;
        }
        // The frame is drawn into the frame texture, then the default target is bound again. The
        // viewport is reset and the watermark filter draws that texture with the watermark onto
        // the encoder surface.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        outputSurface.drawFrame();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, width, height);
        waterMarkFilter.draw();
    }

    public final int drainEncoder(long timeoutUs) {
        if (isEncoderEOS) {
            return DRAIN_STATE_NONE;
        }
        int result = encoder.dequeueOutputBuffer(bufferInfo, timeoutUs);
        switch (result) {
            case MediaCodec.INFO_TRY_AGAIN_LATER:
                return DRAIN_STATE_NONE;
            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                // The muxer takes the format once, so a second change is an error.
                if (actualOutputFormat != null) {
                    throw new RuntimeException("Video output format changed twice.");
                }
                // The encoder's actual format, not the one requested, is what the muxer and
                // getFormat get.
                actualOutputFormat = encoder.getOutputFormat();
                muxer.setOutputFormat(QueuedMuxer.SampleType.VIDEO, actualOutputFormat);
                return DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY;
            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                // Buffers from before the change are invalid, so they are wrapped again.
                encoderBuffers = new MediaCodecBufferCompatWrapper(encoder);
                return DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY;
            default:
                break;
        }
        // A data buffer before the format change would reach the muxer without a format.
        if (actualOutputFormat == null) {
            throw new RuntimeException("Could not determine actual output format.");
        }
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            isEncoderEOS = true;
            // The end-of-stream buffer has its size and time set to 0 and keeps its flags for the
            // muxer.
            bufferInfo.set(0, 0, 0, bufferInfo.flags);
        }
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            // The codec config data was taken from the output format already.
            encoder.releaseOutputBuffer(result, false);
            return DRAIN_STATE_SHOULD_RETRY_IMMEDIATELY;
        }
        muxer.writeSampleData(QueuedMuxer.SampleType.VIDEO, encoderBuffers.getOutputBuffer(result), bufferInfo);
        // The read position advances only when a sample is written.
        writtenPresentationTimeUs = bufferInfo.presentationTimeUs;
        encoder.releaseOutputBuffer(result, false);
        return DRAIN_STATE_CONSUMED;
    }

    @Override
    public boolean isFinished() {
        // True only after end of stream has passed from extractor to decoder to encoder.
        return isEncoderEOS;
    }

    @Override
    public void release() {
        // Surfaces are released before the codecs. stop is called only on a started codec, because
        // MediaCodec throws if stopped in any other state.
        if (outputSurface != null) {
            outputSurface.release();
            outputSurface = null;
        }
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
        if (decoder != null) {
            if (decoderStarted) {
                decoder.stop();
            }
            decoder.release();
            decoder = null;
        }
        if (encoder != null) {
            if (encoderStarted) {
                encoder.stop();
            }
            encoder.release();
            encoder = null;
        }
    }
}
