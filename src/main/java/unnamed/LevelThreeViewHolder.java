/*
 * Only passes the item view to NameViewHolder, so these rows hold nothing more.
 */
package unnamed;

import android.view.View;

/**
 * Adds nothing to NameViewHolder.
 */
public class LevelThreeViewHolder extends NameViewHolder {

    public LevelThreeViewHolder(View view) {
        super(view);
    }
}
