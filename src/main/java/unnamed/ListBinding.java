/*
 * Data-binding base for a layout with a single list view, kept as a non-null public field; the
 * component argument is cast to DataBindingComponent before reaching the parent.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.baijiahulian.tianxiao.views.listview.TXListView;

public abstract class ListBinding extends ViewDataBinding {

    @NonNull
    public final TXListView listView;

    public ListBinding(Object _bindingComponent, View _root, int _localFieldCount, TXListView listView) {
        super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
        this.listView = listView;
    }
}
