/*
 * Abstract binding base whose constructor casts the untyped component to DataBindingComponent,
 * throwing ClassCastException for any other type, and forwards it with the root and local field
 * count.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.baijiahulian.tianxiao.views.listview.TXListView;

public abstract class TxeActivityClassZoomStudentHomeworkDetailBinding extends ViewDataBinding {
  /**
   * listView is passed in but not kept as a field.
   */
  public TxeActivityClassZoomStudentHomeworkDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TXListView listView) {
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
  }
}
