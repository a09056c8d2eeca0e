package unnamed;

public class ValueHolder2 {
    /**
     * Holds a single timestamp value.
     */
    public long timestamp;
}
