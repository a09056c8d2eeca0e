/*
 * Holds only an IOException subclass that wraps a cause.
 */
package unnamed;

import java.io.IOException;

/**
 * Stand-in: the decompiled ExoPlayer copies list {@code StreamReader.StreamReadException} among the
 * IOException subclasses their reads may throw; no such class is in the tree.
 */
public interface StreamReader {
    class StreamReadException extends IOException {
        public StreamReadException(IOException cause) {
            super(cause);
        }
    }
}
