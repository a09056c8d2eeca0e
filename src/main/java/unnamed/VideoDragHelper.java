/*
 * Adds nothing to ItemTouchHelper; all drag and swipe behaviour comes from the callback.
 */
package unnamed;

import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Drag-to-reorder helper for a RecyclerView, driven by the given callback.
 */
public class VideoDragHelper extends ItemTouchHelper {

    public VideoDragHelper(ItemTouchHelper.Callback callback) {
        super(callback);
    }
}
