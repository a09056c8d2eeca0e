package unnamed;

import android.databinding.DataBindingUtil;

import android.view.View;

/**
 * Holder whose item view must already carry a ConstraintItemBinding.
 */
public class ItemViewHolder3 extends BaseViewHolder {
    public ConstraintItemBinding binding;

    public ItemViewHolder3(View itemView) {
        super(itemView);
        // The cast fails if the binding found for the view is any other type.
        binding = (ConstraintItemBinding) DataBindingUtil.bind(itemView);
    }
}
