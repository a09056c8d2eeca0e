package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binding for a choose-class row (txc_cell_choose_class and txc_cell_choose_class_selected); the
 * three views are taken as given and never reassigned.
 */
public abstract class TxcCellChooseClassBinding extends ViewDataBinding {
    @NonNull
    public final TextView detailView;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView titleView;

    /**
     * Views are passed in separately and stored as they come, in the order icon, title, detail.
     */
    public TxcCellChooseClassBinding(Object dataBindingComponent,
            View root, int localFieldCount, ImageView icon, TextView titleView, TextView detailView) {
        super((DataBindingComponent) dataBindingComponent, root, localFieldCount);
        this.icon = icon;
        this.titleView = titleView;
        this.detailView = detailView;
    }
}
