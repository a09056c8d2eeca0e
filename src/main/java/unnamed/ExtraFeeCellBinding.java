/*
 * Holds the four views of an extra-fee cell for data binding: name, price, a checked icon and a
 * buy view.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.baijiahulian.tianxiao.style.TXMoneyView;

public abstract class ExtraFeeCellBinding extends ViewDataBinding {
    @NonNull
    public final TextView buyView;
    @NonNull
    public final ImageView checkedIcon;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TXMoneyView priceView;

    /**
     * bindingComponent is cast to DataBindingComponent, so a non-null object of another type fails
     * with ClassCastException; the views are stored as given.
     */
    public ExtraFeeCellBinding(Object bindingComponent, View root, int localFieldCount
            , TextView buyView
            , ImageView checkedIcon
            , TextView nameText
            , TXMoneyView priceView
    ) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.buyView = buyView;
        this.checkedIcon = checkedIcon;
        this.nameText = nameText;
        this.priceView = priceView;
    }
}
