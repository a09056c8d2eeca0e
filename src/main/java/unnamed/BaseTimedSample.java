package unnamed;

public abstract class BaseTimedSample extends BaseTrackState {
    public int sampleSize;
    public long timestampUs;
}
