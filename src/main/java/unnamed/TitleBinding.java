/*
 * Data-binding base for a layout with one TextView, tvTips; the constructor passes component, root
 * and field count to ViewDataBinding and keeps the view.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public abstract class TitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTips;
  public TitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvTips) {
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.tvTips = tvTips;
  }
}
