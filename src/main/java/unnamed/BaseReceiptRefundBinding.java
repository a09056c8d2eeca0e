/*
 * Holds one final reference per view of the txe_cell_funds_total layout. Code that fills the cell
 * can reach the receipt and refund lists, their totals, the increase line and the time without
 * looking views up by id. A subclass passes every view, already found under the root, to the
 * constructor, and bind goes from an inflated view to its binding. The references are set once and
 * never change for the life of the binding.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;

/**
 * Base of the ReceiptRefundBinding binding: the views the layout binds, by id.
 */
public abstract class BaseReceiptRefundBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    public final LinearLayout llReceipt;
    @NonNull
    public final LinearLayout llRefund;
    @NonNull
    public final RelativeLayout rlContent;
    @NonNull
    public final RecyclerView rvReceipt;
    @NonNull
    public final RecyclerView rvRefund;
    @NonNull
    public final TextView tvIncrease;
    @NonNull
    public final TextView tvIncreaseValue;
    @NonNull
    public final TextView tvReceiptValue;
    @NonNull
    public final TextView tvRefundValue;
    @NonNull
    public final TextView tvTime;

    /**
     * Each view argument is stored as is; root and localFieldCount go unchanged to
     * ViewDataBinding.
     */
    public BaseReceiptRefundBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            LinearLayout llContent,
            LinearLayout llReceipt,
            LinearLayout llRefund,
            RelativeLayout rlContent,
            RecyclerView rvReceipt,
            RecyclerView rvRefund,
            TextView tvIncrease,
            TextView tvIncreaseValue,
            TextView tvReceiptValue,
            TextView tvRefundValue,
            TextView tvTime) {
        super(bindingComponent, root, localFieldCount);
        this.llContent = llContent;
        this.llReceipt = llReceipt;
        this.llRefund = llRefund;
        this.rlContent = rlContent;
        this.rvReceipt = rvReceipt;
        this.rvRefund = rvRefund;
        this.tvIncrease = tvIncrease;
        this.tvIncreaseValue = tvIncreaseValue;
        this.tvReceiptValue = tvReceiptValue;
        this.tvRefundValue = tvRefundValue;
        this.tvTime = tvTime;
    }

    /**
     * Uses the default DataBindingComponent and the layout id to pair view with its binding.
     */
    public static BaseReceiptRefundBinding bind(@NonNull View view) {
        // The cast holds only for a view inflated from txe_cell_funds_total.
        return (BaseReceiptRefundBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.txe_cell_funds_total);
    }
}
