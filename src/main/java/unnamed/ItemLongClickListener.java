/*
 * Callback for a long press on a list item and its view.
 */
package unnamed;

import android.view.View;

public interface ItemLongClickListener<T> {
    boolean onItemLongClick(T item, View view);
}
