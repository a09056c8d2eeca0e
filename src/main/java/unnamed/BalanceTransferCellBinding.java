/*
 * Abstract binding base that exposes the campus-name and money text views of a balance-transfer
 * cell. A subclass constructor assigns them once.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public abstract class BalanceTransferCellBinding extends ViewDataBinding {
    @NonNull
    public final TextView campusNameText;
    @NonNull
    public final TextView moneyText;

    public BalanceTransferCellBinding(Object bindingComponent, View root, int localFieldCount
            , TextView campusNameText
            , TextView moneyText
    ) {
        // bindingComponent arrives as Object and is cast here, so any other type throws
        // ClassCastException.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.campusNameText = campusNameText;
        this.moneyText = moneyText;
    }
}
