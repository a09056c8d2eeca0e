/*
 * Abstract data binding for a campus row. It holds the row's icon, divider and three text views,
 * each fixed once in the constructor, plus a nullable campus model that concrete subclasses apply
 * through setCampus.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.tianxiao.account.sdk.model.TXACampusModel;

public abstract class CampusBinding extends ViewDataBinding  {

    @NonNull
    public final ImageView campusIcon;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView countView;
    // Bind variable
    public TXACampusModel campus;

    /**
     * The parameter order differs from the field order: the divider comes last here but is
     * declared second, so callers must pass the views in this parameter order.
     */
    public CampusBinding(Object bindingComponent, View root, int localFieldCount, ImageView campusIcon, TextView titleView, TextView subtitleView, TextView countView, View divider) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.campusIcon = campusIcon;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.countView = countView;
        this.divider = divider;
    }

    /**
     * Accepts null, and the concrete binding decides how the model reaches the views.
     */
    public abstract void setCampus(@Nullable TXACampusModel campusModel);
}
