package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;

/**
 * Binding base exposing the button and divider views. The constructor accepts parentLayout but no
 * field keeps it.
 */
public abstract class DataBindingBase extends ViewDataBinding {
    @NonNull
    public final android.widget.Button button;
    @NonNull
    public final android.view.View divider;

    public DataBindingBase(Object bindingComponent, android.view.View root, int localFieldCount
        , android.widget.Button button
        , android.view.View divider
        , android.widget.RelativeLayout parentLayout
    ) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.button = button;
        this.divider = divider;
    }

}
