/*
 * Picker row that binds its layout through data binding, shows the item's toString text and marks
 * the image when the selector accepts the item.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.view.View;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.model.TXDataModel;

public class SimplePickerCell<T extends TXDataModel> implements CellHolder<T> {

    public TxCellSimplePickerBindingBase binding;

    public ItemPredicate<T> selector;

    public SimplePickerCell(ItemPredicate<T> selector) {
        super();
        this.selector = selector;
    }

    @Override
    public void bindData(T t, boolean selected) {
        // initView must run first, since binding is null until then.
        binding.textView.setText(t.toString());
        // The selected argument is not used; a null selector marks no row.
        binding.imageView.setSelected(selector != null && selector.test(t));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.tx_cell_simple_picker;
    }

    @Override
    public void initView(View v) {
        binding = (TxCellSimplePickerBindingBase) DataBindingUtil.bind(v);
    }
}
