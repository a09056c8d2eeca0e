/*
 * Moves audio between a decoder and an encoder during a transcode. setDecodedFormat must run
 * first: it checks that the sample rates match and picks a mixer from the channel counts.
 * queueDecodedBuffer records each decoder output buffer (or the end marker) in a FIFO, and drain
 * fills at most one encoder input buffer per call. When a remixed buffer is larger than the
 * encoder input, the excess goes to one shared overflow buffer. Later drains empty that overflow
 * before touching the queue, so sample order and timestamps stay continuous. Decoder buffers are
 * released, and their holders recycled through emptyBuffers, only after their samples were copied
 * out.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Carries decoded 16-bit PCM from the audio decoder's output buffers into the encoder's input
 * buffers, remixing mono/stereo with an {@link AudioRemixer} when the channel counts differ. Index -1
 * marks the end of the stream.
 */
public class Remixer {
    private static final int BYTES_PER_SHORT = 2;
    private static final long MICROSECS_PER_SEC = 1000000;

    /**
     * bufferIndex is the decoder's output index, or -1 for end of stream; data is then null.
     */
    private static class AudioBuffer {
        int bufferIndex;
        long presentationTimeUs;
        ShortBuffer data;
    }

    /**
     * Recycled holders, reused so that steady streaming allocates no AudioBuffer per decoded
     * buffer.
     */
    private final Queue<AudioBuffer> emptyBuffers = new ArrayDeque<>();
    private final Queue<AudioBuffer> filledBuffers = new ArrayDeque<>();
    private final MediaCodec decoder;
    private final MediaCodec encoder;
    private final MediaFormat encodeFormat;
    private final MediaCodecBufferCompatWrapper decoderBuffers;
    private final MediaCodecBufferCompatWrapper encoderBuffers;
    /**
     * Holds remixed samples already in output channel layout. presentationTimeUs is the time of
     * its first sample, position marks how much was already sent, and limit marks the end of valid
     * data.
     */
    private final AudioBuffer overflowBuffer = new AudioBuffer();
    private int inputSampleRate;
    private int inputChannelCount;
    private int outputChannelCount;
    private AudioRemixer mixer;

    public Remixer(MediaCodec decoder, MediaCodec encoder, MediaFormat encodeFormat) {
        this.decoder = decoder;
        this.encoder = encoder;
        this.encodeFormat = encodeFormat;
        decoderBuffers = new MediaCodecBufferCompatWrapper(decoder);
        encoderBuffers = new MediaCodecBufferCompatWrapper(encoder);
    }

    public void setDecodedFormat(MediaFormat decodedFormat) {
        inputSampleRate = decodedFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        // Only equal rates work, because timestamps are derived from inputSampleRate alone. For
        // example, 48000 in and 44100 out throws.
        if (inputSampleRate != encodeFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE)) {
            throw new UnsupportedOperationException("Audio sample rate conversion not supported yet.");
        }
        inputChannelCount = decodedFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        outputChannelCount = encodeFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        if (inputChannelCount != 1 && inputChannelCount != 2) {
            throw new UnsupportedOperationException("Input channel count (" + inputChannelCount + ") not supported.");
        }
        if (outputChannelCount != 1 && outputChannelCount != 2) {
            throw new UnsupportedOperationException("Output channel count (" + outputChannelCount + ") not supported.");
        }
        // Two channels to one uses the soft-clip mixer, one to two duplicates samples, and equal
        // counts pass through unchanged.
        if (inputChannelCount > outputChannelCount) {
            mixer = AudioRemixer.SOFT_CLIP_MIXER;
        } else if (inputChannelCount < outputChannelCount) {
            mixer = AudioRemixer.DUPLICATE_MIXER;
        } else {
            mixer = AudioRemixer.PASSTHROUGH_MIXER;
        }
        // The overflow timestamp is reset for the new format; its sample data, once allocated, is
        // kept.
        overflowBuffer.presentationTimeUs = 0;
    }

    public void queueDecodedBuffer(int bufferIndex, long presentationTimeUs) {
        if (mixer == null) throw new IllegalStateException("Buffer received before format!");
        // Reuses a pooled holder when one is free, otherwise creates one.
        AudioBuffer buffer = emptyBuffers.isEmpty() ? new AudioBuffer() : emptyBuffers.poll();
        buffer.bufferIndex = bufferIndex;
        buffer.presentationTimeUs = presentationTimeUs;
        buffer.data = bufferIndex == -1 ? null : decoderBuffers.getOutputBuffer(bufferIndex).asShortBuffer();
        // The overflow buffer is allocated on the first real buffer. Its capacity in shorts equals
        // that decoder buffer's capacity, and it uses direct memory in native order.
        if (overflowBuffer.data == null && buffer.data != null) {
            overflowBuffer.data = ByteBuffer.allocateDirect(buffer.data.capacity() * BYTES_PER_SHORT)
                    .order(ByteOrder.nativeOrder()).asShortBuffer();
            // clear then flip leaves position and limit at 0, so hasRemaining is false and drain
            // sees no overflow yet.
            overflowBuffer.data.clear().flip();
        }
        filledBuffers.add(buffer);
    }

    /**
     * Fills one encoder input buffer, from what an earlier buffer left over or else from the next
     * decoded buffer; false when there was nothing to give or no encoder buffer free.
     */
    public boolean drain(long timeoutUs) {
        boolean hasOverflow = overflowBuffer.data != null && overflowBuffer.data.hasRemaining();
        // With nothing queued and no overflow, no encoder buffer is dequeued, so none is taken
        // without being filled.
        if (filledBuffers.isEmpty() && !hasOverflow) return false;
        int encoderInIndex = encoder.dequeueInputBuffer(timeoutUs);
        // A negative index means no encoder input freed up within timeoutUs; the caller may simply
        // call drain again.
        if (encoderInIndex < 0) return false;
        ShortBuffer outBuffer = encoderBuffers.getInputBuffer(encoderInIndex).asShortBuffer();
        // Overflow goes first because its samples come before anything still queued.
        if (hasOverflow) {
            long presentationTimeUs = drainOverflow(outBuffer);
            encoder.queueInputBuffer(encoderInIndex, 0, outBuffer.position() * BYTES_PER_SHORT, presentationTimeUs, 0);
            return true;
        }
        AudioBuffer inBuffer = filledBuffers.poll();
        // The end marker is sent as an empty buffer with the end-of-stream flag. The method
        // returns false, and the holder is not put back in the pool.
        if (inBuffer.bufferIndex == -1) {
            encoder.queueInputBuffer(encoderInIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            return false;
        }
        long presentationTimeUs = remix(inBuffer, outBuffer);
        encoder.queueInputBuffer(encoderInIndex, 0, outBuffer.position() * BYTES_PER_SHORT, presentationTimeUs, 0);
        // The decoder buffer is released only after remix copied its samples, since outBuffer was
        // filled straight from it.
        decoder.releaseOutputBuffer(inBuffer.bufferIndex, false);
        emptyBuffers.add(inBuffer);
        return true;
    }

    /**
     * Divides shorts by channels to get frames, then frames by the rate. For example, 4410 shorts
     * in stereo at 44100 Hz gives 2205 frames, which is 50000 µs.
     */
    private long sampleCountToDurationUs(int sampleCount, int channelCount) {
        return (sampleCount / channelCount) * MICROSECS_PER_SEC / inputSampleRate;
    }

    private long drainOverflow(ShortBuffer outBuffer) {
        ShortBuffer overflow = overflowBuffer.data;
        int overflowLimit = overflow.limit();
        int overflowSize = overflow.remaining();
        // The overflow holds output-layout samples, so its consumed position is converted with
        // outputChannelCount.
        long beginPresentationTimeUs = overflowBuffer.presentationTimeUs
                + sampleCountToDurationUs(overflow.position(), outputChannelCount);
        outBuffer.clear();
        // The limit is cut so that put copies at most outBuffer.capacity() shorts; copying more
        // would overflow the encoder buffer.
        overflow.limit(Math.min(overflowLimit, overflow.position() + outBuffer.capacity()));
        outBuffer.put(overflow);
        // If everything fit, the overflow is emptied (limit 0). Otherwise its old limit comes
        // back, and the position put advanced marks where the next drain resumes.
        if (overflowSize <= outBuffer.capacity()) {
            overflow.clear().limit(0);
        } else {
            overflow.limit(overflowLimit);
        }
        return beginPresentationTimeUs;
    }

    private long remix(AudioBuffer input, ShortBuffer outBuffer) {
        ShortBuffer inBuffer = input.data;
        ShortBuffer overflow = overflowBuffer.data;
        outBuffer.clear();
        inBuffer.clear();
        // Compares the input size, scaled by the output-to-input channel ratio, against the
        // encoder space. For example, 4096 mono shorts to stereo need 8192 shorts, more than 4096
        // free, so the input is split.
        if (inBuffer.remaining() * outputChannelCount / inputChannelCount > outBuffer.remaining()) {
            // What does not fit into this encoder buffer waits in the overflow buffer for the next.
            int fitting = outBuffer.capacity() * inputChannelCount / outputChannelCount;
            inBuffer.limit(fitting);
            mixer.mix(inBuffer, outBuffer);
            inBuffer.limit(inBuffer.capacity());
            // The position the first mix left in inBuffer is taken as the number of input shorts
            // consumed; their duration dates the overflow.
            long consumedDurationUs = sampleCountToDurationUs(inBuffer.position(), inputChannelCount);
            overflow.clear();
            mixer.mix(inBuffer, overflow);
            overflow.flip();
            // The overflow starts where this buffer's part ended. For example, 2048 mono shorts at
            // 44100 Hz gives about 46439 µs after the input time.
            overflowBuffer.presentationTimeUs = input.presentationTimeUs + consumedDurationUs;
        } else {
            mixer.mix(inBuffer, outBuffer);
        }
        // The samples in outBuffer always begin at the input's own time, whether or not the input
        // was split.
        return input.presentationTimeUs;
    }
}
