/*
 * Holds the views of a trace cell: an audio loader, a comment view, an avatar, an image, the name
 * and time labels, and three coloured tag labels. TxcCellTraceBindingImpl finds the views and
 * passes eleven of them to the constructor. The constructor forwards the component, root and local
 * field count to ViewDataBinding and stores nine of them as public final fields.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.widget.Space;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.tianxiao.crm.sdk.utils.TXCAudioLoadView;
import com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView;
import com.baijiahulian.tianxiao.uikit.comment.TXCommentView;

/**
 * Binding for the comment cell layout.
 */
public abstract class TxcCellTraceBinding extends ViewDataBinding {
  @NonNull
  public final TXCAudioLoadView audioLoadView;

  @NonNull
  public final TXCommentView commentView;

  @NonNull
  public final TXAvatarView avatarView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView tvBlueTag;

  @NonNull
  public final TextView tvGreenTag;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  /**
   * The field keeps the spelling tvYellowTage, matching the tv_yellow_tage id that
   * TxcCellTraceBindingImpl maps to slot 8.
   */
  @NonNull
  public final TextView tvYellowTage;

  /**
   * attachmentLayout and dividerSpace are accepted but not stored, so they are not reachable
   * through this binding.
   */
  public TxcCellTraceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TXCAudioLoadView audioLoadView, TXCommentView commentView, FrameLayout attachmentLayout,
      TXAvatarView avatarView, ImageView imageView, Space dividerSpace, TextView tvBlueTag,
      TextView tvGreenTag, TextView tvName, TextView tvTime, TextView tvYellowTage) {
    // The component is cast from Object, so null passes and a value of another type throws
    // ClassCastException.
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.audioLoadView = audioLoadView;
    this.commentView = commentView;
    this.avatarView = avatarView;
    this.imageView = imageView;
    this.tvBlueTag = tvBlueTag;
    this.tvGreenTag = tvGreenTag;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvYellowTage = tvYellowTage;
  }
}
