/*
 * Wraps an item view in an ItemViewHolder and adds no fields or behaviour of its own.
 */
package unnamed;

import android.view.View;

/**
 * Adds nothing to ItemViewHolder beyond the constructor.
 */
public class PlaceholderAppViewHolder extends ItemViewHolder {

    public PlaceholderAppViewHolder(View itemView) {
        super(itemView);
    }
}
