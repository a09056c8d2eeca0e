package unnamed;

import android.content.Context;

/** Stand-in for ExoPlayer's DefaultRenderersFactory: holds the context the renderers are made for. */
public class RenderersFactory {
    public final Context context;

    public RenderersFactory(Context context) {
        this.context = context;
    }
}
