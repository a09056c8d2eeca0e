package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.TXRoundImageView;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLAudienceModel;

/**
 * Data binding for an audience row. setModel stores the model, which may be null, and the
 * generated subclass updates the views.
 */
public abstract class AudienceItemBinding extends ViewDataBinding {

  @NonNull
  public final TXRoundImageView avatar;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  /**
   * This is the bound variable, written by setModel.
   */
  public TXWLAudienceModel mAudience;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView nameView;

  public AudienceItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TXRoundImageView avatar, ImageView leftIcon, ImageView rightIcon, View divider, TextView nameView) {
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.divider = divider;
    this.nameView = nameView;
  }

  public abstract void setModel(@Nullable TXWLAudienceModel audience);

}
