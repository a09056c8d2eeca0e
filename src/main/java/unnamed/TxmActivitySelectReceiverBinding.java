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
  public final TextView textPrimary;
  @NonNull
  public final TextView textSecondary;
  @NonNull
  public final TextView textTertiary;

  /**
   * The binding exposes only the three text views; the frame, linear container and divider
   * arguments are accepted but not kept.
   */
  public TxmActivitySelectReceiverBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout frameContainer, LinearLayout linearContainer,
      TextView textPrimary, TextView textSecondary, TextView textTertiary, View dividerHorizontal) {
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.textPrimary = textPrimary;
    this.textSecondary = textSecondary;
    this.textTertiary = textTertiary;
  }

}
