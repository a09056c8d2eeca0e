/*
 * Unchecked exception that carries only a message, so methods that throw it need not declare it.
 */
package unnamed;

public class InputException extends RuntimeException {

    public InputException(String message) {
        super(message);
    }
}
