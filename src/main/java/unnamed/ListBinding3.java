/*
 * Abstract data binding whose constructor accepts listView and uploadCloudIv but does not store
 * them. It passes only the component, root and field count to ViewDataBinding.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.baijiahulian.tianxiao.views.listview.TXListView;

public abstract class ListBinding3 extends ViewDataBinding {
    public ListBinding3(Object bindingComponent, View root, int localFieldCount, TXListView listView, View uploadCloudIv) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
    }
}
