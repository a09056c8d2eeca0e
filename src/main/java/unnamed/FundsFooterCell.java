/*
 * Binds one funds record to the item layout. initView attaches the generated binding once, and
 * bindData, which must run after it, fills the time, name, order type, formatted amount and the
 * student line. The amount's sign picks both the string resource and the text colour.
 */
package unnamed;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEFundsModel;

/**
 * One order row of a day's funds (rows of type 4): time, order name, type, amount and the
 * student it belongs to. A negative amount is a refund and uses the down format in red.
 */
public class FundsFooterCell implements CellHolder<TXEFundsModel> {

    public TransactionBindingBase binding;

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_funds_item;
    }

    @Override
    public void initView(View view) {
        binding = DataBindingUtil.bind(view);
    }

    @Override
    public void bindData(TXEFundsModel fundsModel, boolean isSelected) {
        // A null model leaves whatever the recycled view showed before.
        if (fundsModel == null) {
            return;
        }
        // Any bound view's context serves for the string and colour lookups, so the money view's
        // is used.
        Context context = binding.tvMoney.getContext();
        binding.tvTime.setText(fundsModel.startTime.formatTime());
        binding.tvName.setText(fundsModel.name);
        binding.tvType.setText(fundsModel.orderTypeShortStr);
        if (fundsModel.orderValue < 0) {
            binding.tvMoney.setText(context.getString(R.string.txe_funds_down_format, fundsModel.getFormatOrderMoney()));
            binding.tvMoney.setTextColor(ContextCompat.getColor(context, R.color.TX_CO_RED_V3));
        } else {
            binding.tvMoney.setText(context.getString(R.string.txe_funds_up_format, fundsModel.getFormatOrderMoney()));
            binding.tvMoney.setTextColor(ContextCompat.getColor(context, R.color.TX_CO_GREEN_V3));
        }
        // A null student name or mobile is concatenated as the text null, e.g. a missing mobile
        // shows as the name followed by null.
        binding.tvNameInfo.setText(fundsModel.studentName + " " + fundsModel.studentMobile);
    }
}
