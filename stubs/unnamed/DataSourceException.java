package unnamed;

import java.io.IOException;

/** Stand-in for ExoPlayer 2.x's DataSourceException: reason 0 means the position is out of range. */
public final class DataSourceException extends IOException {
    public final int reason;

    public DataSourceException(int reason) {
        this.reason = reason;
    }
}
