package unnamed;

import android.support.annotation.Nullable;

/**
 * Implemented by models that turn into drawable content for a layer.
 */
public interface ContentModel {

    /**
     * Creates the content for this model; may return null.
     */
    @Nullable
    Content createContent(DrawContext drawContext, TransformContext layer);
}
