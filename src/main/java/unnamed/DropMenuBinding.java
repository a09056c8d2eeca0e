/*
 * An abstract data-binding class for a layout with a drop-down menu. The constructor accepts the
 * menu, a list view and a list header, but only the drop-down menu is kept as a field.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.listview.TXListView;

public abstract class DropMenuBinding extends ViewDataBinding {
  @NonNull
  public final TXDropDownMenu dropDownMenu;

  public DropMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TXDropDownMenu dropDownMenu, TXListView listView, View listHeader) {
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.dropDownMenu = dropDownMenu;
  }
}
