/*
 * Data-binding holder that exposes six child views of a profile item layout as final fields. The
 * constructor passes the binding component, root view and local field count to ViewDataBinding and
 * keeps references to those six views.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.common.image.CircleImageView;
import com.baijiahulian.common.image.CommonImageView;

public abstract class ProfileItemBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView avatarImage;
  @NonNull
  public final CommonImageView bannerImage;
  @NonNull
  public final RelativeLayout contentLayout;
  @NonNull
  public final CommonImageView iconImage;
  @NonNull
  public final RelativeLayout actionLayout;
  @NonNull
  public final TextView titleText;

  /**
   * The binding component arrives as Object and is cast to DataBindingComponent, so a non-null
   * argument of another type fails with a ClassCastException here.
   */
  public ProfileItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonImageView bannerImage, CircleImageView avatarImage, CommonImageView iconImage,
      RelativeLayout layout, RelativeLayout contentLayout, RelativeLayout actionLayout,
      TextView titleText, TextView timeText, TextView typeText, View redPoint) {
    // The base binding is set up first; the view fields are assigned only afterwards.
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.bannerImage = bannerImage;
    this.avatarImage = avatarImage;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.actionLayout = actionLayout;
    this.titleText = titleText;
  }
}
