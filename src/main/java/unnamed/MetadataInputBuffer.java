/*
 * SampleInfo subclass constructed with size 1 that adds one public long field.
 */
package unnamed;

/**
 * Holds a single long; the superclass is given a size of 1.
 */
public final class MetadataInputBuffer extends SampleInfo {
    
    public long value;

    public MetadataInputBuffer() {
        super(1);
    }
}
