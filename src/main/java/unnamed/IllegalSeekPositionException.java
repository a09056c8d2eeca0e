/*
 * An unchecked IllegalStateException type, built from a timeline, a period index and a position in
 * microseconds.
 */
package unnamed;

/**
 * The constructor ignores its arguments, so the exception carries no message.
 */
public final class IllegalSeekPositionException extends IllegalStateException {

    public IllegalSeekPositionException(Timeline timeline, int periodIndex, long positionUs) {

    }
}
