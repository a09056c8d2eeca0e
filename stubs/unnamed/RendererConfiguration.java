package unnamed;

/** Stand-in for ExoPlayer 2.x's RendererConfiguration: only passed to Renderer.enable, never read here. */
public final class RendererConfiguration {
}
