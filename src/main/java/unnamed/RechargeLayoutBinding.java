/*
 * Holds the recharge layout's views as public final fields, so screens reach them by name instead
 * of looking them up. Concrete subclasses find the views and hand them to this constructor.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Base of the RechargeBinding binding: the views the layout binds, by id.
 */
public abstract class RechargeLayoutBinding extends ViewDataBinding {
    @NonNull
    public final EditText etMoney;
    @NonNull
    public final View layoutTitle;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView tvCharge;

    /**
     * Each view is assigned once here and never changes afterwards. localFieldCount goes unchanged
     * to ViewDataBinding, which uses it for the observable fields a subclass tracks.
     */
    public RechargeLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            EditText etMoney,
            View layoutTitle,
            RelativeLayout rootLayout,
            TextView tvCharge) {
        super(bindingComponent, root, localFieldCount);
        this.etMoney = etMoney;
        this.layoutTitle = layoutTitle;
        this.rootLayout = rootLayout;
        this.tvCharge = tvCharge;
    }
}
