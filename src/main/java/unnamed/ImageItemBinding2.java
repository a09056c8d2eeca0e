/*
 * Abstract data-binding holder for an image list item. The constructor hands the binding
 * component, root view and local field count to ViewDataBinding, then keeps the item's views as
 * public final fields: two CommonImageViews, two ImageViews and the container RelativeLayout.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baijiahulian.common.image.CommonImageView;

public abstract class ImageItemBinding2 extends ViewDataBinding {

  @NonNull
  public final CommonImageView coverImage;
  @NonNull
  public final CommonImageView thumbImage;
  @NonNull
  public final ImageView badge;
  @NonNull
  public final ImageView icon;
  @NonNull
  public final RelativeLayout container;

  public ImageItemBinding2(Object bindingComponent, View root, int localFieldCount,
      CommonImageView coverImage,
      CommonImageView thumbImage,
      ImageView badge,
      ImageView icon,
      RelativeLayout bottom,
      RelativeLayout container) {
    // bindingComponent is cast to DataBindingComponent before the superclass runs, so an argument
    // of another type fails here with ClassCastException.
    super((DataBindingComponent) bindingComponent, root, localFieldCount);
    this.coverImage = coverImage;
    this.thumbImage = thumbImage;
    this.badge = badge;
    this.icon = icon;
    this.container = container;
  }

}
