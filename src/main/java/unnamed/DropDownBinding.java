/*
 * Abstract data-binding base for a layout with a drop-down menu, tab scroller, list and content
 * area.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.listview.TXListView;

public abstract class DropDownBinding extends ViewDataBinding {

  public DropDownBinding(Object bindingComponent, View root, int localFieldCount,
      View maskView, TXDropDownMenu dropDownMenu, HorizontalScrollView tabScrollView,
      TXListView listView, LinearLayout contentLayout) {
    // bindingComponent must be a DataBindingComponent or null; any other type throws
    // ClassCastException.
    super((DataBindingComponent) bindingComponent, root, localFieldCount);
  }
}
