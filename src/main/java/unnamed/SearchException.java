/*
 * Unchecked exception that carries only a message.
 */
package unnamed;

public class SearchException extends RuntimeException {
    public SearchException(String msg) {
        super(msg);
    }
}
