/*
 * Concrete subclass of the abstract RecyclerView.ViewHolder, so an adapter can wrap any row view
 * without its own holder class.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Plain RecyclerView holder for a row view; subclasses keep the row's child views.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
