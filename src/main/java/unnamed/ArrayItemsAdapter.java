/*
 * Row text comes from the array element: character sequences are used as they are, and other
 * objects go through toString.
 */
package unnamed;

import android.content.Context;

/**
 * Wheel adapter over an array; each row shows its item's text.
 */
public class ArrayItemsAdapter<T> extends BaseArrayAdapter {
    public T[] items;

    public ArrayItemsAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        // Out-of-range indexes and null elements give null text instead of throwing.
        if (index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item == null ? null : item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // Null elements are counted too, so each takes a row with no text.
        return items.length;
    }
}
