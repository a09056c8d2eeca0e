/*
 * Fills an extra-fee picker cell through ExtraFeeCellBinding. initView binds the inflated row, and
 * bindData then writes the name, the price, a buy marker and the check icon. When an item's
 * needBuy is TRUE, the marker is shown and the check icon is disabled.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.view.View;

import com.baijiahulian.tianxiao.constants.TXModelConst;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollExtraFeeModelV2;

public class ExtraFeeCellHolder implements CellHolder<TXEEnrollExtraFeeModelV2> {
    public ExtraFeeCellBinding binding;
    public ItemPredicate<TXEEnrollExtraFeeModelV2> selector;

    public ExtraFeeCellHolder(ItemPredicate<TXEEnrollExtraFeeModelV2> itemPredicate) {
        this.selector = itemPredicate;
    }

    @Override
    public void bindData(TXEEnrollExtraFeeModelV2 item, boolean hideDivider) {
        // item must be non-null, because nothing guards these field reads.
        binding.nameText.setText(item.name);
        binding.priceView.setMoney(MoneyFormatter.toMoney(item.price, 100.0));
        binding.buyView.setVisibility(item.needBuy == TXModelConst.BoolType.TRUE ? View.VISIBLE : View.GONE);
        // A null selector leaves every item unselected.
        binding.checkedIcon.setSelected(selector != null && selector.test(item));
        binding.checkedIcon.setEnabled(item.needBuy != TXModelConst.BoolType.TRUE);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_extra_fee_picker;
    }

    @Override
    public void initView(View rootView) {
        binding = (ExtraFeeCellBinding) DataBindingUtil.bind(rootView);
    }
}
