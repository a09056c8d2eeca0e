/*
 * Base of the draft screen binding; its constructor only forwards the component, cast from Object,
 * with the root and local field count to ViewDataBinding.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.baijiahulian.tianxiao.views.listview.TXListView;

/**
 * Binding for a layout holding a list view; the list view argument is accepted but not stored.
 */
public abstract class TxeActivityClassZoomDraftBinding extends ViewDataBinding {
  public TxeActivityClassZoomDraftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TXListView listView) {
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
  }
}
