/*
 * Abstract binding base for a draft list item. Its constructor lets ViewDataBinding set up the
 * component, root and observed-field count, then stores the container, two icons and five of the
 * six text views as final fields.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class TxmItemWechatMessageDraftBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;
  @NonNull
  public final ImageView imageIcon;
  @NonNull
  public final ImageView audioIcon;
  @NonNull
  public final TextView contentText;
  @NonNull
  public final TextView imageCountText;
  @NonNull
  public final TextView timeText;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final TextView audioLengthText;

  /**
   * draftMarkText is accepted but not stored, so this binding exposes no field for it.
   */
  public TxmItemWechatMessageDraftBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout container, ImageView imageIcon,
      ImageView audioIcon, TextView contentText, TextView draftMarkText, TextView imageCountText,
      TextView timeText, TextView titleText, TextView audioLengthText) {
    // The Object argument is cast to DataBindingComponent, so it must be that type or null.
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    // Parameters are stored in order, with draftMarkText skipped; because the two ImageViews share
    // a type and so do the TextViews, a swapped argument still compiles.
    this.container = container;
    this.imageIcon = imageIcon;
    this.audioIcon = audioIcon;
    this.contentText = contentText;
    this.imageCountText = imageCountText;
    this.timeText = timeText;
    this.titleText = titleText;
    this.audioLengthText = audioLengthText;
  }

}
