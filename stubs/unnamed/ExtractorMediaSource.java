package unnamed;

import android.net.Uri;
import android.os.Handler;

/** Stand-in for ExoPlayer's ExtractorMediaSource: the URI to play and the factories it is read with. */
public final class ExtractorMediaSource {
    public final Uri uri;
    public final DataSource.Factory dataSourceFactory;
    public final ExtractorsFactory extractorsFactory;
    public final Handler eventHandler;
    public final Object eventListener;

    /**
     * Only keeps its arguments; unlike ExoPlayer's, this is no MediaSource and reads nothing.
     */
    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
                          Handler eventHandler, Object eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = extractorsFactory;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }
}
