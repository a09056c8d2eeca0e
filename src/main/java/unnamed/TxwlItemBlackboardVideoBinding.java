package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;

public abstract class TxwlItemBlackboardVideoBinding extends ViewDataBinding {
  @NonNull
  public final CommonImageView avatarView;
  @NonNull
  public final ImageView deleteView;
  @NonNull
  public final TextView nameView;
  @NonNull
  public final TextView detailView;
  @NonNull
  public final TextView statusView;

  /**
   * divider and contentLayout are accepted but not kept. Only the five views stored below are
   * exposed.
   */
  public TxwlItemBlackboardVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonImageView avatarView, ImageView deleteView, ImageView divider,
      RelativeLayout contentLayout, TextView nameView, TextView detailView, TextView statusView) {
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.deleteView = deleteView;
    this.nameView = nameView;
    this.detailView = detailView;
    this.statusView = statusView;
  }
}
