/*
 * View-binding holder for a header row with a title, an icon and an empty-content text. The
 * constructor passes the binding component, root and local field count to ViewDataBinding and
 * keeps the three child views as final, non-null fields.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ItemHeaderBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView tvEmptyContent;
    @NonNull
    public final ImageView iconView;

    public ItemHeaderBinding(Object bindingComponent, View root, int localFieldCount
            , TextView titleView
            , TextView tvEmptyContent
            , ImageView iconView
    ) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.tvEmptyContent = tvEmptyContent;
        this.iconView = iconView;
    }
}
