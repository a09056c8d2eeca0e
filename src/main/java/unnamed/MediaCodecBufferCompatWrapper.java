/*
 * Hides the input and output buffer lookup of a MediaCodec behind two index-based getters,
 * checking the API level on every call. The index is expected to come from the codec's dequeue
 * calls. Below API 21 it indexes the arrays captured here, so an index past their length throws
 * ArrayIndexOutOfBoundsException.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Build;

import java.nio.ByteBuffer;

/**
 * Gives one buffer access path: API 21+ asks the codec per index, older levels use arrays taken at
 * construction.
 */
public class MediaCodecBufferCompatWrapper {
    public final MediaCodec codec;
    public final ByteBuffer[] inputBuffers;
    public final ByteBuffer[] outputBuffers;

    public MediaCodecBufferCompatWrapper(MediaCodec codec) {
        this.codec = codec;
        // Below 21 the arrays come from the codec here; from 21 they stay null and are never read.
        if (Build.VERSION.SDK_INT < 21) {
            inputBuffers = codec.getInputBuffers();
            outputBuffers = codec.getOutputBuffers();
        } else {
            inputBuffers = null;
            outputBuffers = null;
        }
    }

    public ByteBuffer getInputBuffer(int index) {
        return Build.VERSION.SDK_INT >= 21 ? this.codec.getInputBuffer(index) : this.inputBuffers[index];
    }

    public ByteBuffer getOutputBuffer(int index) {
        return Build.VERSION.SDK_INT >= 21 ? this.codec.getOutputBuffer(index) : this.outputBuffers[index];
    }
}
