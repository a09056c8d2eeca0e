/*
 * Generic over the item type T; onItemSelectChanged passes the cell's view together with the new
 * selected state as a boolean.
 */
package unnamed;

import android.view.View;

/**
 * Selection state of the rows of a multi-select list: the cell asks whether its item is
 * selected and reports when the user toggles it.
 */
public interface MultiSelectCallback<T> {
    boolean isItemSelected(T item);

    void onItemSelectChanged(View view, T item, boolean selected);
}
