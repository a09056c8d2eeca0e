/*
 * Checked parse failure thrown as an IOException, with an optional message and cause.
 */
package unnamed;

import java.io.IOException;

/**
 * IOException subclass; adds only the constructors.
 */
public class ParserException extends IOException {
    public ParserException() {
    }

    public ParserException(String message) {
        super(message);
    }

    public ParserException(String message, Throwable cause) {
        super(message, cause);
    }
}
