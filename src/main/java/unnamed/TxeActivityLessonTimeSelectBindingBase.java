/*
 * Stores the single list view as a final field after handing the component, root and local field
 * count to ViewDataBinding. The lifecycle methods are left to subclasses such as
 * TxeActivityLessonTimeSelectBinding, which supplies the view from slot 1.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import com.baijiahulian.tianxiao.views.listview.TXListView;

/**
 * Base of the TxeActivityLessonTimeSelectBinding binding: the views the layout binds, by id.
 */
public abstract class TxeActivityLessonTimeSelectBindingBase extends ViewDataBinding {
    @NonNull
    public final TXListView listView;

    public TxeActivityLessonTimeSelectBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TXListView listView) {
        super(bindingComponent, root, localFieldCount);
        this.listView = listView;
    }
}
