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
    public final ImageView iconLeft;
    @NonNull
    public final ImageView iconRight;
    @NonNull
    public final LinearLayout profitContainer;
    @NonNull
    public final TextView profitInteger;
    @NonNull
    public final TextView profitDecimal;
    @NonNull
    public final TextView profitLabel;
    @NonNull
    public final View divider;

    /**
     * The layout argument is taken but not stored; only the fields below are kept.
     */
    public TxCellMapAddressBinding(Object bindingComponent, View root, int localFieldCount,
                                ImageView iconLeft, ImageView iconRight, LinearLayout layout,
                                LinearLayout profitContainer, TextView profitInteger, TextView profitDecimal,
                                TextView profitLabel, View divider) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.profitContainer = profitContainer;
        this.profitInteger = profitInteger;
        this.profitDecimal = profitDecimal;
        this.profitLabel = profitLabel;
        this.divider = divider;
    }
}
