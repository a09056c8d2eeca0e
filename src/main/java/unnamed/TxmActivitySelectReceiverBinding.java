/*
 * Abstract binding base for the receiver picker that exposes the confirm, select-all and
 * selected-count text views. The constructor passes the component, root and local field count to
 * ViewDataBinding, then keeps three of its seven view arguments.
 * TxmActivitySelectReceiverBindingImpl supplies these views from its bindings array.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class TxmActivitySelectReceiverBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvConfirm;
  @NonNull
  public final TextView tvSelectAll;
  @NonNull
  public final TextView tvSelectedCount;

  /**
   * The binding exposes only the three text views; the frame, linear container and divider
   * arguments are accepted but not kept.
   */
  public TxmActivitySelectReceiverBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout frameContainer, LinearLayout linearContainer,
      TextView tvConfirm, TextView tvSelectAll, TextView tvSelectedCount, View dividerHorizontal) {
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    // The three TextView parameters are assigned by position, so a caller that swapped them would
    // compile but wire the wrong view.
    this.tvConfirm = tvConfirm;
    this.tvSelectAll = tvSelectAll;
    this.tvSelectedCount = tvSelectedCount;
  }

}
