package unnamed;

import java.util.Arrays;

/**
 * Growable list of primitive longs, which avoids boxing each value.
 */
public final class LongArrayList {

    private static final int DEFAULT_INITIAL_SIZE = 32;

    public long[] values;

    public int size;

    /**
     * Creates a new list with initial size 32
     */
    public LongArrayList() {
        this(DEFAULT_INITIAL_SIZE);
    }

    /**
     * Creates a new list with the specified initial size
     *
     * @param initialSize initial size
     */
    public LongArrayList(int initialSize) {
        // initialSize must be positive. With 0, doubling keeps the capacity at 0 and the first add
        // fails.
        values = new long[initialSize];
    }

    /**
     * Adds an element to the list
     *
     * @param value the added element
     */
    public void add(long value) {
        if (size == values.length) {
            // Capacity doubles when full; for example, 32 becomes 64.
            values = Arrays.copyOf(values, size * 2);
        }
        values[size++] = value;
    }

    /**
     * Gets the element at the specified index
     *
     * @param index the index for search
     * @return the element
     */
    public long get(int index) {
        // The index is checked against size, not capacity, so slots beyond size are never
        // returned.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Invalid index " + index + ", size is " + size);
        }
        return values[index];
    }

    /**
     * Returns the number of elements in the list
     *
     * @return size of the list
     */
    public int size() {
        return size;
    }

    /**
     * Returns an array containing all the elements in proper sequence
     *
     * @return an result array containing all the elements in proper sequence.
     */
    public long[] toArray() {
        // Returns a new array trimmed to size.
        return Arrays.copyOf(values, size);
    }

}
