/*
 * Abstract base for this home layout binding. Its constructor passes the component, root and
 * observed-field count to ViewDataBinding and keeps the RecyclerView as its only field.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class TxmActivityWechatMessageHomeBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Only the list is kept as a field; the refresh layout view passed here is accepted but not
   * stored.
   */
  public TxmActivityWechatMessageHomeBinding(Object bindingComponent, View root, int localFieldCount,
      View refreshLayout, RecyclerView recyclerView) {
    // The cast fails unless bindingComponent is a DataBindingComponent or null.
    super((DataBindingComponent) bindingComponent, root, localFieldCount);
    this.recyclerView = recyclerView;
  }
}
