/*
 * Data-binding holder for a card layout with five text views: title, value, subtitle, change and
 * footer.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public abstract class StatCardBinding extends ViewDataBinding {
    public StatCardBinding(Object bindingComponent, View root, int localFieldCount, TextView titleView, TextView valueView, TextView subtitleView, TextView changeView, TextView footerView) {
        // The binding component is cast to DataBindingComponent, so any other type fails here with
        // ClassCastException; the five views are then kept as final fields.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.valueView = valueView;
        this.subtitleView = subtitleView;
        this.changeView = changeView;
        this.footerView = footerView;
    }

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView valueView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView changeView;

    @NonNull
    public final TextView footerView;

}
