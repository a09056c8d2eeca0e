/*
 * Holds the menu, scroll view and filter layout of the class-list screen for
 * TxeActivityClassZoomClassListBinding, which finds the views and calls this constructor. The
 * constructor casts the component from Object and forwards it with the root and local field count
 * to ViewDataBinding. It then keeps three of the four views it receives.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.listview.TXListView;

/**
 * Abstract, so only a subclass that locates the views can create an instance.
 */
public abstract class TxeActivityClassZoomClassListBindingBase extends ViewDataBinding {
    @NonNull
    public final TXDropDownMenu dropDownMenu;
    @NonNull
    public final HorizontalScrollView scrollView;
    @NonNull
    public final LinearLayout llFilter;

    /**
     * listView is accepted but not stored in any field here.
     */
    public TxeActivityClassZoomClassListBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TXDropDownMenu dropDownMenu, HorizontalScrollView scrollView, TXListView listView, LinearLayout llFilter) {
        super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
        this.dropDownMenu = dropDownMenu;
        this.scrollView = scrollView;
        this.llFilter = llFilter;
    }
}
