package unnamed;

/** Stand-in for ExoPlayer's DefaultTrackSelector: keeps the factory adaptive selections are made with. */
public class TrackSelector {
    public final TrackSelection.Factory adaptiveTrackSelectionFactory;

    public TrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
        this.adaptiveTrackSelectionFactory = adaptiveTrackSelectionFactory;
    }
}
