/*
 * Subclasses supply the views they have found. The constructor hands the component, root and local
 * field count to ViewDataBinding, then keeps the menu in a final field for callers.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.listview.TXListView;

/**
 * Binding for a drop-down menu; the list view argument is not stored.
 */
public abstract class TxiActivityNoticeDetailListBinding extends ViewDataBinding {
    @NonNull
    public final TXDropDownMenu dropDownMenu;

    public TxiActivityNoticeDetailListBinding(Object _bindingComponent, View _root, int _localFieldCount, TXDropDownMenu dropDownMenu, TXListView listView) {
        // A component that is neither null nor a DataBindingComponent throws ClassCastException
        // here.
        super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
        this.dropDownMenu = dropDownMenu;
    }
}
