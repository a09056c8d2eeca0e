/*
 * Base type that carries one output sample's size and its timestamp in microseconds.
 */
package unnamed;

public abstract class OutputBuffer extends BaseTrackState {
    public int sampleSize;
    public long timestampUs;
}
