package unnamed;

/** Stand-in for ExoPlayer 2.x's decoder Buffer: the flags of a buffer. */
public abstract class BaseTrackState {
    public int flags;

    public void clear() {
        flags = 0;
    }

    public final boolean getFlag(int flag) {
        return (flags & flag) == flag;
    }
}
