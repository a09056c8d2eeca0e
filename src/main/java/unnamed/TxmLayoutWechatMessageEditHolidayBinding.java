/*
 * Abstract base that holds no views. Its constructor only casts the component and hands the root
 * and the observed-field count to ViewDataBinding.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding of the holiday message form included in the holiday editor; the layout binds no views
 * of its own.
 */
public abstract class TxmLayoutWechatMessageEditHolidayBinding extends ViewDataBinding {

    public TxmLayoutWechatMessageEditHolidayBinding(Object bindingComponent, View root, int localFieldCount) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
    }
}
