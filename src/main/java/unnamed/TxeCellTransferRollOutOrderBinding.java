package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.TXEditText;

/**
 * The constructor only stores the view references; the layout it inflates fixes which view is
 * passed for each parameter.
 */
public abstract class TxeCellTransferRollOutOrderBinding extends ViewDataBinding {

    @NonNull
    public final TXEditText editText;

    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final TextView

            labelView,
            hintView,
            extraLabelView,
            extraHintView,
            footerView;

    public TxeCellTransferRollOutOrderBinding(
            Object bindingComponent, View root, int localFieldCount,

            TXEditText editText,
            LinearLayout containerLayout,
            TextView labelView,
            TextView hintView,
            TextView extraLabelView,
            TextView extraHintView,
            TextView footerView
    ) {
        // localFieldCount is passed straight to ViewDataBinding. The five TextViews must be passed
        // in the declared order, because they are assigned by position.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);

        this.editText = editText;
        this.containerLayout = containerLayout;

        this.labelView = labelView;
        this.hintView = hintView;
        this.extraLabelView = extraLabelView;
        this.extraHintView = extraHintView;
        this.footerView = footerView;
    }


}
