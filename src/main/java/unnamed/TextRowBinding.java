package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Data binding holder for a three-text row with a divider.
 */
public abstract class TextRowBinding extends ViewDataBinding {

    @NonNull public final TextView titleView;
    @NonNull public final TextView subtitleView;
    @NonNull public final TextView detailView;
    @NonNull public final View divider;

    public TextRowBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView, TextView subtitleView, TextView detailView, View divider) {
        super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
        this.divider = divider;
    }

}
