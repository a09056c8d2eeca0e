package unnamed;

import android.view.View;

/**
 * Adds nothing to NameViewHolder.
 */
public class ItemViewHolder5 extends NameViewHolder {

    public ItemViewHolder5(View view) {
        super(view);
    }
}
