/*
 * The binding stays reachable through the public field for as long as the holder lives.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

/**
 * Wraps a list item binding, using its item view as the holder's view.
 */
public class BlackboardImageViewHolder extends RecyclerView.ViewHolder {

    public SendingItemBindingBase binding;

    public BlackboardImageViewHolder(SendingItemBindingBase binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
