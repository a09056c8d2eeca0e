/*
 * Abstract data binding for a sign-in table export screen with week, month and custom range
 * selectors and start and end time rows. The constructor only forwards the binding component, root
 * and field count to ViewDataBinding and stores each prepared view in a final field for direct
 * access. Binding logic lives in a concrete subclass.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.ui.coursetable.customs.SignTableSelectTimeView;
import com.baijiahulian.tianxiao.views.TXDivider;

public abstract class SignTableBinding extends ViewDataBinding {
    @NonNull public final TXDivider divider;
    @NonNull public final LinearLayout llCustom;
    /**
     * rlCustom, rlMonth and rlWeek are typed as SignTableSelectTimeView, which the constructor
     * enforces, despite the layout-style prefix.
     */
    @NonNull public final SignTableSelectTimeView rlCustom;
    @NonNull public final RelativeLayout rlEndTime;
    @NonNull public final SignTableSelectTimeView rlMonth;
    @NonNull public final RelativeLayout rlStartTime;
    @NonNull public final SignTableSelectTimeView rlWeek;
    @NonNull public final TextView tvEndTime;
    @NonNull public final TextView tvExportSignTable;
    @NonNull public final TextView tvStartTime;

    /**
     * The order of the view arguments must match the field order expected by whoever constructs
     * this. The three selector views share a type, so swapping them would still compile.
     */
    public SignTableBinding(Object bindingComponent, View root, int localFieldCount, TXDivider divider, LinearLayout llCustom, SignTableSelectTimeView rlCustom, RelativeLayout rlEndTime, SignTableSelectTimeView rlMonth, RelativeLayout rlStartTime, SignTableSelectTimeView rlWeek, TextView tvEndTime, TextView tvExportSignTable, TextView tvStartTime) {
        // This cast throws ClassCastException when a non-null bindingComponent is of another type.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.divider = divider;
        this.llCustom = llCustom;
        this.rlCustom = rlCustom;
        this.rlEndTime = rlEndTime;
        this.rlMonth = rlMonth;
        this.rlStartTime = rlStartTime;
        this.rlWeek = rlWeek;
        this.tvEndTime = tvEndTime;
        this.tvExportSignTable = tvExportSignTable;
        this.tvStartTime = tvStartTime;
    }
}
