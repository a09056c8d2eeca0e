/*
 * Abstract binding base for the party list fragment layout. Its constructor passes the component,
 * root and observed-field count to ViewDataBinding, then keeps three LinearLayouts and the
 * RecyclerView as final fields for direct access.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Data-binding holder for the my-parties list (txm_fragment_my_party_list: filters, list). Only
 * the four layouts and the list are kept. The other views are accepted but not stored.
 */
public abstract class TxmFragmentMyPartyListBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout llFilter;
    @NonNull
    public final LinearLayout llPopular;
    @NonNull
    public final LinearLayout llTime;
    @NonNull
    public final RecyclerView rv;

    /**
     * Callers must pass the views in exactly this order, because the types do not catch a swap
     * among the LinearLayout parameters or among the TextViews.
     */
    public TxmFragmentMyPartyListBinding(Object bindingComponent, View root, int localFieldCount, View view,
                              LinearLayout rootLayout,
                              LinearLayout llFilter,
                              LinearLayout llPopular,
                              LinearLayout llTime,
                              RecyclerView rv,
                              TextView textViewLimit,
                              TextView titleView, TextView subTitleView
    ) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.llFilter = llFilter;
        this.llPopular = llPopular;
        this.llTime = llTime;
        this.rv = rv;
    }
}
