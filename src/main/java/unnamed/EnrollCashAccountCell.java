/*
 * A list cell that shows a cash account's name and sets its checkbox from the Selector's answer.
 * initView must run before bindData because bindData writes through the binding that initView
 * creates.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollCashAccountModel;

public class EnrollCashAccountCell implements ItemCell<TXEEnrollCashAccountModel>
{
    public TxeCellEnrollReceiptAccountBinding binding;
    public Selector              listener;

    public EnrollCashAccountCell(Selector listener) {this.listener = listener;}

    @Override
    public void bindData(TXEEnrollCashAccountModel item, boolean useCache)
    {
        // A null item returns early, so the row keeps whatever text and check state it already
        // showed.
        if (item == null) return;
        binding.text.setText(item.name);
        // With no Selector the checkbox is left untouched instead of being cleared.
        if (listener != null) binding.checkBox.setChecked(listener.isSelected(item));
    }

    @Override
    public int getLayoutRes()
    {
        return R.layout.txe_cell_enroll_receipt_account;
    }

    @Override
    public void initView(View layoutView)
    {
        binding = (TxeCellEnrollReceiptAccountBinding) DataBindingUtil.bind(layoutView);
    }

    public interface Selector
    {
        boolean isSelected(TXEEnrollCashAccountModel item);
    }
}
