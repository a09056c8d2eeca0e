package unnamed;

/**
 * Thrown when the index is out of bounds.
 */
public class ListIndexOutOfBoundsException extends IndexOutOfBoundsException {

    /**
     * Constructs the custom exception indicating that the given
     * {@code index} is out of bounds for some list of size
     * {@code size}.
     *
     * @param index the index requested on the list
     * @param size  the size of the list
     */
    public ListIndexOutOfBoundsException(int index, int size) {
        // For example, index 5 with size 3 gives "Index 5 requested, with a size of 3".
        super("Index " + index + " requested, with a size of " + size);
    }
}
