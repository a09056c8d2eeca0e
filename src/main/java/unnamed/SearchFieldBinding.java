/*
 * Data-binding base for a search-field layout that exposes its title TextView as titleView. The
 * constructor casts the component and passes root and field count to ViewDataBinding.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class SearchFieldBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleView;

    public SearchFieldBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout leadingIconLayout, View leadingText, TextView titleView, View rightIconView) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.titleView = titleView;
    }
}
