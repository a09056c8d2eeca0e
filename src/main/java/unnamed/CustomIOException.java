package unnamed;

import java.io.IOException;

/**
 * IOException subclass; adds only the constructors.
 */
public class CustomIOException extends IOException {
    public CustomIOException() {
    }

    public CustomIOException(String message) {
        super(message);
    }

    public CustomIOException(String message, Throwable cause) {
        super(message, cause);
    }
}
