package unnamed;

/** Stand-in for ExoPlayer 2.x's RendererConfiguration: only passed to TrackRenderer.enable, never read here. */
public final class RendererConfig {
}
