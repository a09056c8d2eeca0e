/*
 * Abstract data-binding holder for one layout: it keeps the list view and the add text view as
 * final fields. The constructor sets them once, after ViewDataBinding has received the component,
 * the root view and the local field count.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;
import com.baijiahulian.tianxiao.views.listview.TXListView;

/**
 * Base of the TxeActivityAvoidDateManagerBinding binding: the views the layout binds, by id.
 */
public abstract class ListAddBinding extends ViewDataBinding {
    @NonNull
    public final TXListView listView;
    @NonNull
    public final TextView tvAdd;

    /**
     * The two views arrive already found in the root view; this class only stores them.
     */
    public ListAddBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TXListView listView,
            TextView tvAdd) {
        super(bindingComponent, root, localFieldCount);
        this.listView = listView;
        this.tvAdd = tvAdd;
    }
}
