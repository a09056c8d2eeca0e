/*
 * Abstract holder of the roll-out order cell's views. The constructor casts the Object
 * bindingComponent to DataBindingComponent and passes it, with root and localFieldCount, to
 * ViewDataBinding. It then stores the edit text, the number row and five TextViews as final fields
 * for a subclass or caller to use.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.TXEditText;

/**
 * The constructor only stores the view references; the layout it inflates fixes which view is
 * passed for each parameter.
 */
public abstract class TxeCellTransferRollOutOrderBinding extends ViewDataBinding {

    @NonNull
    public final TXEditText editText;

    @NonNull
    public final LinearLayout llRollOutNumber;

    /**
     * All five TextViews are declared final in one statement, so the constructor has to assign
     * each of them exactly once.
     */
    @NonNull
    public final TextView

            tvAdd,
            tvMinus,
            tvOrderDetail,
            tvRollOutHour,
            tvTitle;

    public TxeCellTransferRollOutOrderBinding(
            Object bindingComponent, View root, int localFieldCount,

            TXEditText editText,
            LinearLayout llRollOutNumber,
            TextView tvAdd,
            TextView tvMinus,
            TextView tvOrderDetail,
            TextView tvRollOutHour,
            TextView tvTitle
    ) {
        // localFieldCount is passed straight to ViewDataBinding. The five TextViews must be passed
        // in the declared order, because they are assigned by position.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);

        // Assignment can only start after super returns, because Java requires the superclass
        // constructor to run first.
        this.editText = editText;
        this.llRollOutNumber = llRollOutNumber;

        this.tvAdd = tvAdd;
        this.tvMinus = tvMinus;
        this.tvOrderDetail = tvOrderDetail;
        this.tvRollOutHour = tvRollOutHour;
        this.tvTitle = tvTitle;
    }


}
