/*
 * A checked exception that pairs a message with the Throwable that caused it.
 */
package unnamed;

public class WrappedException extends Exception {
    public WrappedException(String message, Throwable cause) {
        super(message, cause);
    }
}
