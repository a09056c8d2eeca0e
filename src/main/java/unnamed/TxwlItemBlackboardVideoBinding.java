/*
 * Holds the views of one video row in the blackboard list as final fields, handed in once by the
 * data-binding layer through the constructor. It binds no variables of its own, so callers read
 * and change these views directly.
 */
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
  public final CommonImageView iv;
  @NonNull
  public final ImageView deleteView;
  @NonNull
  public final TextView tvDuration;
  @NonNull
  public final TextView tvFileSize;
  @NonNull
  public final TextView tvSend;

  /**
   * divider and contentLayout are accepted but not kept. Only the five views stored below are
   * exposed.
   */
  public TxwlItemBlackboardVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonImageView iv, ImageView deleteView, ImageView divider,
      RelativeLayout contentLayout, TextView tvDuration, TextView tvFileSize, TextView tvSend) {
    // The component is cast before the super call; null passes through, but any object of another
    // type throws ClassCastException here.
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.iv = iv;
    this.deleteView = deleteView;
    this.tvDuration = tvDuration;
    this.tvFileSize = tvFileSize;
    this.tvSend = tvSend;
  }
}
