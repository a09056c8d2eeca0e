package unnamed;

import java.nio.ByteBuffer;

/**
 * Base class for subtitle decoders.
 */
public abstract class SubtitleDecoder
        extends SimpleDecoder<SubtitleInputBuffer, SubtitleOutputBuffer, SubtitleDecoderException>
        implements SubtitleDecoderInterface {

    /**
     * @param name The decoder name.
     */
    public SubtitleDecoder(String name) {
        // Two input and two output buffers are pooled by the base decoder.
        super(new SubtitleInputBuffer[2], new SubtitleOutputBuffer[2]);
        // Input buffers start at 1024 bytes.
        setInitialInputBufferSize(1024);
    }

    @Override
    public void setPositionUs(long positionUs) {
        // Do nothing
    }

    @Override
    public final SubtitleInputBuffer createInputBuffer() {
        return new SubtitleInputBuffer();
    }

    @Override
    public final SubtitleOutputBuffer createOutputBuffer() {
        return new SubtitleOutputBufferImpl(this);
    }

    @Override
    public final SubtitleDecoderException decodeBuffer(
            SubtitleInputBuffer inputBuffer, SubtitleOutputBuffer outputBuffer, boolean reset) {
        try {
            ByteBuffer inputData = inputBuffer.data;
            // Passes the backing array with the limit as size, so data is assumed to start at
            // array offset zero.
            Subtitle subtitle = decodeSubtitle(inputData.array(), inputData.limit(), reset);
            outputBuffer.setContent(inputBuffer.timeUs, subtitle, inputBuffer.subsampleOffsetUs);
            // Clears the sign-bit flag on the output buffer after each successful decode.
            outputBuffer.clearFlag(Integer.MIN_VALUE);
            return null;
        } catch (SubtitleDecoderException e) {
            // Decoding failures are returned rather than thrown, as the base decoder expects.
            return e;
        }
    }

    /**
     * A helper method that releases the given output buffer.
     */
    public final void recycleOutput(SubtitleOutputBuffer outputBuffer) {
        // Output buffers made here call this to return themselves to the pool.
        super.releaseOutputBuffer(outputBuffer);
    }

    /**
     * Decodes a subtitle given the entire contents of the input buffer.
     *
     * @param data       The input buffer data.
     * @param size       The size of the data.
     * @param reset      True if the decoder should be reset prior to decoding the provided data.
     * @return A subtitle corresponding to the input data.
     * @throws SubtitleDecoderException If the decoder encountered a problem when decoding.
     */
    public abstract Subtitle decodeSubtitle(byte[] data, int size, boolean reset)
            throws SubtitleDecoderException;
}
