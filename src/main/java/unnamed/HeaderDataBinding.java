package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Generated-style binding base: holds the title and viewPadding views handed in by the caller, fixed
 * at construction and never reassigned.
 */
public abstract class HeaderDataBinding extends ViewDataBinding {

    /** The viewPadding view. */
    @NonNull
    public final View viewPadding;
    /** The title text view. */
    @NonNull
    public final TextView titleView;

    /**
     * @param bindingComponent The binding component.
     * @param root The root.
     * @param localFieldCount The local field count.
     * @param titleView The title text view.
     * @param viewPadding The viewPadding view.
     */
    public HeaderDataBinding(Object bindingComponent, View root, int localFieldCount
            , TextView titleView, View viewPadding
            ) {
        // The superclass must be set up first; the view fields are assigned only after it returns.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.viewPadding = viewPadding;
    }
}
