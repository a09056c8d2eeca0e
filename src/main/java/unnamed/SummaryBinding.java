package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public abstract class SummaryBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView valueView;


    /**
     * The argument order must match the order of the views in the layout.
     */
    public SummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             TextView titleView,
                             TextView subtitleView,
                             TextView valueView) {
        super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;

    }
}
