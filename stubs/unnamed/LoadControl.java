package unnamed;

/** Stand-in for ExoPlayer's LoadControl interface, with the members DefaultLoadControl implements. */
public interface LoadControl {
    void onPrepared();

    void onTracksSelected(Renderer[] renderers, TrackGroupArray trackGroups, TrackSelectionArray trackSelections);

    void onStopped();

    void onReleased();

    Allocator getAllocator();

    boolean shouldContinueLoading(long bufferedDurationUs);

    boolean shouldStartPlayback(long bufferedDurationUs, boolean rebuffering);
}
