/*
 * Extends BaseTrackSelection with a constant selected index and a stored extra object.
 */
package unnamed;

/**
 * Track selection with one fixed index that also holds an extra object; the type argument is not
 * stored.
 */
public final class FixedTrackSelection extends BaseTrackSelection {
    /**
     * Whatever was passed as data; null from the two-argument constructor.
     */
    public final Object extra;

    public FixedTrackSelection(TrackGroup group, int track) {
        this(group, track, 0, null);
    }

    /**
     * type is accepted but never stored or read.
     */
    public FixedTrackSelection(TrackGroup group, int track, int type, Object data) {
        super(group, track);
        this.extra = data;
    }


    @Override
    public int getSelectedIndex() {
        // The selected index is always 0.
        return 0;
    }
}
