/*
 * A ClassCastException subclass that only passes its message to the parent constructor.
 */
package unnamed;

public class FilterCastException extends ClassCastException {
    public FilterCastException(String s) {
        super(s);
    }
}
