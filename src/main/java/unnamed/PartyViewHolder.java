/*
 * Binds a refresh item view whose refresh button calls the given Refreshable, and ignores clicks
 * when none was given.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.view.View;

public class PartyViewHolder extends BaseViewHolder {
    public RefreshItemBinding binding;

    public PartyViewHolder(View itemView, Refreshable refreshable) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
        binding.refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshable != null) {
                    refreshable.refresh();
                }
            }
        });
    }
}
