/*
 * Abstract data-binding holder for a cell layout. A subclass passes in the root view and five
 * child views: two icons, a checkbox, a title and a pager. They are kept in public final fields so
 * callers can reach them directly after binding.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class AbstractCellBinding extends ViewDataBinding {
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ViewPager pager;

    public AbstractCellBinding(Object bindingComponent, View root, int localFieldCount,
        ImageView leftIcon,
        CheckBox checkBox,
        ImageView rightIcon,
        TextView titleView,
        ViewPager pager
        ) {
        // The binding component arrives as Object and is cast here, so any non-null value that is
        // not a DataBindingComponent throws ClassCastException.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.leftIcon = leftIcon;
        this.checkBox = checkBox;
        this.rightIcon = rightIcon;
        this.titleView = titleView;
        this.pager = pager;
    }

}
