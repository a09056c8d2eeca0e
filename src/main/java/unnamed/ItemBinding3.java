/*
 * Abstract data-binding base whose constructor casts the supplied component to
 * DataBindingComponent and hands it, the root view and the local field count to ViewDataBinding.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;

public abstract class ItemBinding3 extends ViewDataBinding {
    public ItemBinding3(
            Object bindingComponent, View root, int localFieldCount, FrameLayout rssFluxViewContainer, View rssItemTestView) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);

    }
}
