/*
 * Unchecked exception that carries only a message.
 */
package unnamed;

/**
 * A track format the transcoder cannot handle.
 */
public class CodecFormatException extends RuntimeException {
    public CodecFormatException(String message) {
        super(message);
    }
}
