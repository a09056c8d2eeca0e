package unnamed;

import android.databinding.DataBindingUtil;

import android.view.View;

/**
 * Holder whose item view must already carry a ConstraintItemBinding.
 */
public class DraftViewHolder extends BaseViewHolder {
    public ConstraintItemBinding binding;

    public DraftViewHolder(View itemView) {
        super(itemView);
        // The cast fails if the binding found for the view is any other type.
        binding = (ConstraintItemBinding) DataBindingUtil.bind(itemView);
    }
}
