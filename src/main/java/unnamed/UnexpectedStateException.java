/*
 * An unchecked exception type that carries no message or cause of its own.
 */
package unnamed;

public class UnexpectedStateException extends RuntimeException {
}
