/*
 * Abstract base that keeps the address cell's views as final fields and passes the component, root
 * and local field count on to ViewDataBinding.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding for a saved-address cell (tx_cell_map_address): the edit and delete icons, the name and
 * the description, the recent tag and a divider.
 */
public abstract class TxCellMapAddressBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivDelete;
    @NonNull
    public final ImageView ivEdit;
    @NonNull
    public final LinearLayout llEdit;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvRecent;
    @NonNull
    public final View divider;

    /**
     * The layout argument is taken but not stored; only the fields below are kept.
     */
    public TxCellMapAddressBinding(Object bindingComponent, View root, int localFieldCount,
                                ImageView ivDelete, ImageView ivEdit, LinearLayout layout,
                                LinearLayout llEdit, TextView tvDescription, TextView tvName,
                                TextView tvRecent, View divider) {
        // The component parameter is typed Object and cast here, so a non-null value of another
        // type throws before any field is set.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.ivDelete = ivDelete;
        this.ivEdit = ivEdit;
        // llEdit comes from the argument after layout; swapping these two LinearLayout arguments
        // would still compile but would store the wrong view.
        this.llEdit = llEdit;
        this.tvDescription = tvDescription;
        this.tvName = tvName;
        this.tvRecent = tvRecent;
        // divider is typed as a plain View, so any view class the layout uses for it fits without
        // a narrower cast.
        this.divider = divider;
    }
}
