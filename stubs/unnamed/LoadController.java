package unnamed;

/** Stand-in for ExoPlayer's LoadControl interface, with the members BufferLoadControl implements. */
public interface LoadController {
    void onPrepared();

    void onTracksSelected(TrackRenderer[] renderers, TrackGroupArray trackGroups, TrackSelectionArray trackSelections);

    void onStopped();

    void onReleased();

    ItemModelSource getAllocator();

    boolean shouldContinueLoading(long bufferedDurationUs);

    boolean shouldStartPlayback(long bufferedDurationUs, boolean rebuffering);
}
