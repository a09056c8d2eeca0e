package unnamed;

import android.content.Context;

/** Stand-in for ExoPlayer's DefaultRenderersFactory: holds the context the renderers are made for. */
public class DefaultRenderersFactory {
    public final Context context;

    public DefaultRenderersFactory(Context context) {
        this.context = context;
    }
}
