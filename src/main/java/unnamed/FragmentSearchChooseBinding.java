/*
 * Holds the three views of the search-choose layout as final fields that subclasses fill through
 * this constructor, so each reference is set once and never changes afterwards.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.listview.TXListView;

/**
 * Binding base of txc_fragment_search_choose: the result list, the select-all and the confirm
 * button, all assigned once in the constructor.
 */
public abstract class FragmentSearchChooseBinding extends ViewDataBinding {
    @NonNull
    public final TXListView listView;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvSelect;

    public FragmentSearchChooseBinding(Object bindingComponent, View root, int localFieldCount,
                                       TXListView listView, TextView tvConfirm, TextView tvSelect) {
        // The binding component arrives as Object and is cast here, so passing anything other than
        // a DataBindingComponent or null fails with a ClassCastException.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.listView = listView;
        this.tvConfirm = tvConfirm;
        this.tvSelect = tvSelect;
    }
}
