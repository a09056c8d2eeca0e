/*
 * Base binding for a choose-class list row. The subclass passes three resolved views, and the
 * class keeps them as public final fields after handing the component, root and field count to
 * ViewDataBinding.
 */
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
    public final TextView tvName;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView tvBindCount;

    /**
     * Views are passed in separately and stored as they come, in the order icon, title, detail.
     */
    public TxcCellChooseClassBinding(Object dataBindingComponent,
            View root, int localFieldCount, ImageView icon, TextView tvBindCount, TextView tvName) {
        // The arguments arrive as icon, tvBindCount, tvName, while the fields are declared as
        // tvName, icon, tvBindCount. The two TextView arguments are told apart only by position,
        // so swapping them compiles and crosses the name and count.
        super((DataBindingComponent) dataBindingComponent, root, localFieldCount);
        this.icon = icon;
        this.tvBindCount = tvBindCount;
        this.tvName = tvName;
    }
}
