/*
 * Base of the load-error row binding; the row's screen attaches its retry action to refreshView.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Binding of a load-error row whose refresh view asks to load again.
 */
public abstract class RefreshItemBinding extends ViewDataBinding {
    @NonNull
    public final View refreshView;

    /**
     * refreshView is final and set only here. localFieldCount goes unchanged to ViewDataBinding.
     */
    public RefreshItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, View refreshView) {
        super(bindingComponent, root, localFieldCount);
        this.refreshView = refreshView;
    }
}
