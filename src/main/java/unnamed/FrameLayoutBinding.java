/*
 * Data-binding base for a layout holding a FrameLayout; the constructor casts the component to
 * DataBindingComponent and passes only it, the root and the field count to ViewDataBinding,
 * dropping both view arguments.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;

public abstract class FrameLayoutBinding extends ViewDataBinding {

    public FrameLayoutBinding(Object bindingComponent, View root, int localFieldCount,
                   FrameLayout frameLayout, View childView) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
    }
}
