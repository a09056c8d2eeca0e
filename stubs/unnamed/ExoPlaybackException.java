package unnamed;

/** Stand-in for ExoPlayer's ExoPlaybackException. */
public final class ExoPlaybackException extends Exception {
    /**
     * The exception has no error type, unlike ExoPlayer's.
     */
    public ExoPlaybackException(String message) {
        super(message);
    }

    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
