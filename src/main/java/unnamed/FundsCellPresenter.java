/*
 * Fills one funds-flow row from a funds model: the change amount is shown and colored by its sign,
 * the start time in one of two formats chosen by displayMode, and the receipt and refund amounts
 * with the up and down formats. initView must bind the view before bindData is called.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEFundsModel;

/**
 * 单个流水item
 */
public class FundsCellPresenter implements CellHolder<TXEFundsModel> {

    public FundsCellBinding binding;
    /**
     * Value 2 selects the start time's display string; any other value shows the full date.
     */
    public int displayMode;

    public FundsCellPresenter(int displayMode) {
        this.displayMode = displayMode;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_funds;
    }

    @Override
    public void initView(View view) {
        binding = FundsCellBinding.bind(view);
    }

    @Override
    public void bindData(TXEFundsModel fundsModel, boolean isSelected) {
        if (fundsModel == null) {
            return;
        }

        Context context = binding.valueText.getContext();
        // The sign decides text and color: zero shows the bare amount in a neutral color, a
        // negative amount uses the down format in red, a positive one the up format in green.
        if (fundsModel.increaseMoney == 0) {
            binding.valueText.setText(fundsModel.getFormatIncreaseMoney());
            binding.valueText.setTextColor(ContextCompat.getColor(context, R.color.TX_CO_BNINE));
        } else if (fundsModel.increaseMoney < 0) {
            binding.valueText.setText(context.getString(R.string.txe_funds_down_format, fundsModel.getFormatIncreaseMoney()));
            binding.valueText.setTextColor(ContextCompat.getColor(context, R.color.TX_CO_RED_V3));
        } else {
            binding.valueText.setText(context.getString(R.string.txe_funds_up_format, fundsModel.getFormatIncreaseMoney()));
            binding.valueText.setTextColor(ContextCompat.getColor(context, R.color.TX_CO_GREEN_V3));
        }
        if (displayMode == 2) {
            binding.tvTime.setText(fundsModel.startTime.toDisplayString());
        } else {
            binding.tvTime.setText(fundsModel.startTime.toFullDateString());
        }
        // Receipt always uses the up format and refund the down format, whatever their values.
        binding.tvReceiptValue.setText(context.getString(R.string.txe_funds_up_format, fundsModel.getFormatReceiptMoney()));
        binding.tvRefundValue.setText(context.getString(R.string.txe_funds_down_format, fundsModel.getFormatRefundMoney()));
    }

}
