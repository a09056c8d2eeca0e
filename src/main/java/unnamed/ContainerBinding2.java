/*
 * Data-binding base for a layout that exposes a LinearLayout as container. The constructor casts
 * the component and passes root and field count to ViewDataBinding.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

public abstract class ContainerBinding2 extends ViewDataBinding {

    @NonNull
    public final LinearLayout container;

    public ContainerBinding2(Object bindingComponent, View root, int localFieldCount, LinearLayout container) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.container = container;
    }
}
