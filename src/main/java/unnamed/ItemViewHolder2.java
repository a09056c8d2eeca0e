package unnamed;

import android.view.View;

/**
 * Adds nothing to ItemViewHolder beyond the constructor.
 */
public class ItemViewHolder2 extends ItemViewHolder {

    public ItemViewHolder2(View itemView) {
        super(itemView);
    }
}
