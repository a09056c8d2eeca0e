/*
 * List cell for one map address. initView must run first, because it creates the binding that
 * every bindData call writes to; each bindData call then fills in the name and the description.
 * The selected cell hides its divider and shows the current marker. When an addressSelector is
 * given, the marker is always hidden and the name is highlighted using that selector's session
 * key.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.view.View;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.model.TXMapAddressModel;

public class AddressCellHolder implements CellHolder<TXMapAddressModel> {
    public TextRowBinding binding;
    public SessionKeyProvider addressSelector;

    public AddressCellHolder() {}

    public AddressCellHolder(SessionKeyProvider addressSelector) {
        this.addressSelector = addressSelector;
    }

    @Override
    public void bindData(TXMapAddressModel address, boolean isSelectedCell) {
        // A null address returns early and leaves the views as they were.
        if (address == null) {
            return;
        }

        if (isSelectedCell) {
            binding.divider.setVisibility(View.GONE);
            binding.tvCurrent.setVisibility(View.VISIBLE);
        } else {
            binding.divider.setVisibility(View.VISIBLE);
            binding.tvCurrent.setVisibility(View.GONE);
        }

        if (addressSelector != null) {
            // Runs after the selection branch, so it overrides the marker that branch may just
            // have shown.
            binding.tvCurrent.setVisibility(View.GONE);
            TextHighlighter.highlightText(binding.tvName, address.name, addressSelector.getSessionKey());
        } else {
            binding.tvName.setText(address.name);
        }

        binding.tvDescription.setText(address.description);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.tx_cell_select_address;
    }

    @Override
    public void initView(View view) {
        binding = DataBindingUtil.bind(view);
    }
}
