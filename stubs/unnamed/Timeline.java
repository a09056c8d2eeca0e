package unnamed;

/** Stand-in for ExoPlayer's Timeline (Player.PlayerListener.onTimelineChanged passes one). */
public abstract class Timeline {
}
