/*
 * Abstract binding base that keeps the share dialog's cancel button and empty area as final fields
 * for subclasses and callers.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;

/**
 * Binding base of the share dialog (tx_fragment_share_dialog): the cancel button and the empty area
 * above the panel. The constructor accepts parentLayout but no field keeps it.
 */
public abstract class TxFragmentShareDialogBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button btnCancel;
    @NonNull
    public final android.view.View emptyView;

    public TxFragmentShareDialogBinding(Object bindingComponent, android.view.View root, int localFieldCount
        , android.widget.Button btnCancel
        , android.view.View emptyView
        , android.widget.RelativeLayout parentLayout
    ) {
        // The component is cast from Object, while the root and the local field count go straight
        // to ViewDataBinding.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.btnCancel = btnCancel;
        // emptyView is typed View, so whatever view class the layout uses for that area fits.
        this.emptyView = emptyView;
    }

}
