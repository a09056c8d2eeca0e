package unnamed;

/**
 * Holds two long values.
 */
public class LongPair {

    /**
     * Fields are public and mutable with no checks.
     */
    public long   first;
    public long   second;

}
