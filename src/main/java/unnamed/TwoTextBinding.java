/*
 * Data-binding holder exposing a layout's tvPosGuide and tvRefreshStatus text views as non-null
 * fields.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public abstract class TwoTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvPosGuide;

  @NonNull
  public final TextView tvRefreshStatus;

  /**
   * The component is cast to DataBindingComponent before the super call, and both views are stored
   * as given.
   */
  public TwoTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvPosGuide, TextView tvRefreshStatus) {
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.tvPosGuide = tvPosGuide;
    this.tvRefreshStatus = tvRefreshStatus;
  }
}
