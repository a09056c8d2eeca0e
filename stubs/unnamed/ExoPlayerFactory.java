package unnamed;

/**
 * Stand-in for ExoPlayer's ExoPlayerFactory (ExoPlayer 2.x before 2.19 is not served). The
 * renderers, track selector and load control are taken as ExoPlayer takes them; the stand-in
 * engine plays through android.media.MediaPlayer and does not use them.
 */
public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(DefaultRenderersFactory renderersFactory, DefaultTrackSelector trackSelector,
                                                      LoadControl loadControl) {
        return new SimpleExoPlayer(renderersFactory.context);
    }
}
