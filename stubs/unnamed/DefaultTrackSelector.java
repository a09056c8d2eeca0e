package unnamed;

/** Stand-in for ExoPlayer's DefaultTrackSelector: keeps the factory adaptive selections are made with. */
public class DefaultTrackSelector {
    public final TrackSelection.Factory adaptiveTrackSelectionFactory;

    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
        this.adaptiveTrackSelectionFactory = adaptiveTrackSelectionFactory;
    }
}
