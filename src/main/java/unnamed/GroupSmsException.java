/*
 * Checked exception that carries only a message describing the failure.
 */
package unnamed;

public class GroupSmsException extends Exception {

    private static final long serialVersionUID = 1L;

    public GroupSmsException(String description) {
        super(description);
    }
}
