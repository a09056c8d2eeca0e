package unnamed;

/** Stand-in for ExoPlayer 2.x's MediaClock: only returned by Renderer.getMediaClock, never called here. */
public interface MediaClock {
}
