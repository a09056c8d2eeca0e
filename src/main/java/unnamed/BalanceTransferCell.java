/*
 * Shows one balance-transfer entry in a list cell. initView attaches a data binding to the
 * inflated view, and bindData then writes the campus name and formatted amount into it, so
 * initView must run before bindData.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEEnrollBalanceTransferModel;

public class BalanceTransferCell implements CellHolder<TXEEnrollBalanceTransferModel> {
    public BalanceTransferCellBinding binding;

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_balance_transfer;
    }

    @Override
    public void initView(View convertView) {
        binding = (BalanceTransferCellBinding) DataBindingUtil.bind(convertView);
    }

    @Override
    public void bindData(TXEEnrollBalanceTransferModel s, boolean isCheckMode) {
        // A null model returns early and leaves whatever the cell showed before.
        if (s == null) return;
        binding.campusNameText.setText(s.campusName);
        // Money is divided by the double 100., so a stored 12345 becomes 123.45; MoneyFormatter
        // formats that and tx_money_text wraps it.
        binding.moneyText.setText(binding.moneyText.getContext().getString(R.string.tx_money_text,
                MoneyFormatter.format(s.money / 100.)));
    }
}
