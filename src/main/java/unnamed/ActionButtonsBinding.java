/*
 * Abstract data-binding holder that exposes a button, a round avatar image and a title text view
 * from a layout for subclasses to fill.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.TXRoundImageView;

public abstract class ActionButtonsBinding extends ViewDataBinding{
  @NonNull
  public final Button button;
  @NonNull
  public final TXRoundImageView avatar;
  @NonNull
  public final TextView title;

  /**
   * The btn and topline views are accepted but not kept, so only button, avatar and title can be
   * reached from this binding.
   */
  public ActionButtonsBinding(Object bindingComponent, View root, int localFieldCount,
      Button button, TXRoundImageView avatar, ImageButton btn, View topline, TextView title) {
    super((DataBindingComponent) bindingComponent, root, localFieldCount);
    this.button = button;
    this.avatar = avatar;
    this.title = title;
  }
}
