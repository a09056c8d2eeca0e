/*
 * Data-binding base class for a chat layout. It holds the root view, one action button and four
 * image views. The generated subclass passes each view in once, and the fields stay fixed after
 * that.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.baijiahulian.common.image.CommonImageView;

public abstract class ChatBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;
  @NonNull
  public final CommonImageView imageOne;
  @NonNull
  public final CommonImageView imageTwo;
  @NonNull
  public final CommonImageView imageThree;
  @NonNull
  public final CommonImageView imageFour;


  public ChatBinding(Object bindingComponent, View root, int localFieldCount, Button actionButton, CommonImageView imageOne, CommonImageView imageTwo, CommonImageView imageThree, CommonImageView imageFour) {
    // The binding component arrives as a plain Object and is cast here. The root view and
    // localFieldCount are passed to ViewDataBinding unchanged.
    super((DataBindingComponent) bindingComponent, root, localFieldCount);
    this.actionButton = actionButton;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
  }
}
