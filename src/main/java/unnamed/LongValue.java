package unnamed;

/**
 * Holds a single long; the superclass is given a size of 1.
 */
public final class LongValue extends SampleInfo {
    
    public long value;

    public LongValue() {
        super(1);
    }
}
