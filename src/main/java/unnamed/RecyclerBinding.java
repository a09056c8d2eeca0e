/*
 * Data binding base for a layout that holds one RecyclerView, which it keeps as a final non-null
 * field; the concrete binding supplies the root view and the field count.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class RecyclerBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  public RecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }
}
