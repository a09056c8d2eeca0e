/*
 * Generic over the item type, so the callback receives the typed item directly.
 */
package unnamed;

import android.view.View;

/**
 * Click callback that gives both the item and the view that was clicked.
 */
public interface ListItemClickListener<T> {
    void onItemClick(T item, View view);
}
