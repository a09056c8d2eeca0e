package unnamed;

import android.support.v7.widget.RecyclerView;

/**
 * Wraps a list item binding, using its item view as the holder's view.
 */
public class ItemViewHolder6 extends RecyclerView.ViewHolder {

    public ListItemBinding binding;

    public ItemViewHolder6(ListItemBinding binding) {
        super(binding.getItemView());
        this.binding = binding;
    }
}
