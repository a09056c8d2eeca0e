/*
 * Data-binding holder for a layout that has a LinearLayout container, exposed as a final non-null
 * field.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.style.TXMoneyView;

public abstract class ContainerBinding extends ViewDataBinding {
    public ContainerBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout container, TXMoneyView moneyView, TextView titleView) {
        // The Object argument is cast to DataBindingComponent, so any other type fails here with
        // ClassCastException.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.container = container;
    }

    @NonNull
    public final LinearLayout container;

}
