package unnamed;

/** Stand-in for ExoPlayer 2.x's MediaClock: only returned by TrackRenderer.getMediaClock, never called here. */
public interface MediaClock {
}
