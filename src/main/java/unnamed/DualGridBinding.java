/*
 * Data-binding base class that exposes its layout's two TXGridView children, gvStatus and gvType,
 * as final fields. The constructor casts the binding component and passes it, the root view and
 * the local field count to ViewDataBinding.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.baijiahulian.tianxiao.views.TXGridView;

public abstract class DualGridBinding extends ViewDataBinding {
  @NonNull
  public final TXGridView gvStatus;

  @NonNull
  public final TXGridView gvType;

  public DualGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TXGridView gvStatus, TXGridView gvType) {
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.gvStatus = gvStatus;
    this.gvType = gvType;
  }
}
