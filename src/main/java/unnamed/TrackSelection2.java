package unnamed;

/**
 * Holds per-renderer results. selected, tracks and drmInit are all indexed by renderer, so
 * selected and drmInit must have at least tracks.length entries.
 */
public final class TrackSelection2 {

    public final TrackGroupArray format;
    public final boolean[] selected;
    public final TrackSelectionArray tracks;

    public final Object id;

    public final IndexKey[] drmInit;

    public TrackSelection2(TrackGroupArray groups, boolean[] selected, TrackSelectionArray
            selections, Object info, IndexKey[] drmInit) {
        this.format = groups;
        this.selected = selected;
        this.tracks = selections;
        this.id = info;
        this.drmInit = drmInit;
    }

    /**
     * Returns whether this selection matches {@code other} for the renderer at the given index.
     * Matching means that the enabled flags are equal and that the track selections and the
     * {@link #drmInit} entries at that index are equal.
     *
     * @param other         The other selection. May be null.
     * @param rendererIndex The renderer index.
     * @return Whether the selections match.
     */
    public boolean matchesAt(TrackSelection2 other, int rendererIndex) {
        // Compares only one renderer's entry in each array; other's arrays must also cover
        // rendererIndex or indexing throws.
        return other != null
                && selected[rendererIndex] == other.selected[rendererIndex]
                && Util.areEqual(tracks.get(rendererIndex), other.tracks.get(rendererIndex))
                && Util.areEqual(drmInit[rendererIndex], other.drmInit[rendererIndex]);
    }

    /**
     * Returns whether this selection matches {@code other} for all renderers.
     *
     * @param other The other selection. May be null.
     * @return Whether the selections match.
     * @see #matchesAt(TrackSelection2, int)
     */
    public boolean matches(TrackSelection2 other) {
        if (other == null) {
            return false;
        }
        // The bound comes from this selection; other must have at least as many renderers.
        for (int i = 0; i < tracks.length; i++) {
            if (!matchesAt(other, i)) {
                return false;
            }
        }
        return true;
    }
}
