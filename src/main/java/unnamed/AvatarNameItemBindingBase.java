/*
 * Abstract binding base for a row with an avatar, its container, a name and a divider. A subclass
 * constructor supplies the views.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView;
import com.baijiahulian.tianxiao.views.TXDivider;

/**
 * Data-binding class exposing the avatar item's views. All four view fields are non-null final
 * references set once in the constructor.
 */
public abstract class AvatarNameItemBindingBase extends ViewDataBinding {
  @NonNull
  public final TXAvatarView avatarView;
  @NonNull
  public final RelativeLayout container;
  @NonNull
  public final TextView nameView;
  @NonNull
  public final TXDivider divider;

  /**
   * _bindingComponent is typed Object and is cast in the super call. A value that is not a
   * DataBindingComponent throws ClassCastException before any field is set.
   */
  public AvatarNameItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TXAvatarView avatarView, RelativeLayout container, TextView nameView, TXDivider divider) {
    // The superclass receives the binding component, root view and local field count unchanged.
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.container = container;
    this.nameView = nameView;
    this.divider = divider;
  }
}
