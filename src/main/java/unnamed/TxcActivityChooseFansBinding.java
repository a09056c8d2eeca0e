/*
 * Base binding for the choose-fans screen, filled by TxcActivityChooseFansBindingImpl with the
 * list, text view and toolbar it resolved from the layout slots.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.listview.TXListView;

/**
 * Binding of the choose-fans screen (txc_activity_choose_fans: list, confirm); only the confirm
 * text view is exposed, as a non-null field.
 */
public abstract class TxcActivityChooseFansBinding extends ViewDataBinding {
    // views
    @NonNull
    public final TextView confirmView;

    /**
     * Only the second view is kept. listView and toolbar are not passed to ViewDataBinding either,
     * so nothing in this binding can reach them afterwards.
     */
    public TxcActivityChooseFansBinding(Object bindingComponent, View root, int localFieldCount, TXListView listView, TextView textView, View toolbar) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.confirmView = textView;
    }
}
