package unnamed;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.model.TXMapAddressModel;

/**
 * Row of the saved-address list: name and description, the "recently used" mark, and edit and
 * delete buttons while the list is in its manage state.
 */
public class AddressCell implements CellHolder<TXMapAddressModel> {

    public interface Listener {
        void onDeleteAddress(TXMapAddressModel address);

        void onEditAddress(TXMapAddressModel address);

        /** True while the list is in its manage state. */
        boolean isEditMode();

        /** True for the recently used address. */
        boolean isPageLoaded(long addressId);
    }

    public final Listener listener;
    public AddressItemBinding binding;

    public AddressCell(Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.tx_cell_map_address;
    }

    @Override
    public void initView(View view) {
        binding = DataBindingUtil.bind(view);
    }

    @Override
    public void bindData(final TXMapAddressModel address, boolean selected) {
        if (address == null) {
            return;
        }
        binding.tvName.setText(address.name);
        binding.tvDescription.setText(address.description);
        binding.tvRecent.setVisibility(listener.isPageLoaded(address.id) ? View.VISIBLE : View.GONE);
        binding.llEdit.setVisibility(listener.isEditMode() ? View.VISIBLE : View.GONE);
        binding.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEditAddress(address);
            }
        });
        binding.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteAddress(address);
            }
        });
    }
}
