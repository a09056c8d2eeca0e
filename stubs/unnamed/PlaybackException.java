package unnamed;

/** Stand-in for ExoPlayer's ExoPlaybackException. */
public final class PlaybackException extends Exception {
    public PlaybackException(String message) {
        super(message);
    }

    public PlaybackException(Throwable cause) {
        super(cause);
    }
}
