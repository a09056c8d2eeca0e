/*
 * The array is public here; ExoPlayer's is private.
 */
package unnamed;

/** Stand-in for ExoPlayer's TrackSelectionArray: one selection (or null) per renderer. */
public final class TrackSelectionArray {
    public final int length;
    public final TrackSelection[] selections;

    public TrackSelectionArray(TrackSelection... selections) {
        this.selections = selections;
        this.length = selections.length;
    }

    public TrackSelection get(int index) {
        return selections[index];
    }
}
