package unnamed;

/**
 * The constructor ignores its arguments, so the exception carries no message.
 */
public final class ConnectionStateException extends IllegalStateException {

    public ConnectionStateException(Timeline timeline, int periodIndex, long positionUs) {

    }
}
