/*
 * Holds typed references to the twenty views of a comment item layout so that subclasses and
 * callers can reach them without looking up ids. A subclass passes every view to the constructor
 * in a fixed order. The binding component, root and local field count go straight to
 * ViewDataBinding, and the remaining views are stored in final fields. There are no variables,
 * listeners or binding logic here. The class only fixes which argument lands in which field, so
 * the parameter order is the contract every subclass must keep.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView;
import com.baijiahulian.tianxiao.uikit.avatar.TXTeacherAvatarView;
import com.baijiahulian.tianxiao.uikit.comment.TXCommentView;
import com.baijiahulian.tianxiao.views.TXDivider;

/**
 * Binding for a comment item layout; the avatar container and like icon are accepted by the
 * constructor but not kept as fields.
 */
public abstract class TxeCellClassZoomStudentReplyCommentBindingBase extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TXCommentView commentView;

  @NonNull
  public final TXDivider divider;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TXAvatarView avatarView;

  @NonNull
  public final TXTeacherAvatarView teacherAvatarView;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView likeCountText;

  @NonNull
  public final TextView commentCountText;

  @NonNull
  public final TextView replyCountText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final View bottomSpacerView;

  /**
   * Arguments are positional, and several share a type (eight TextViews, four LinearLayouts and
   * two plain Views). If two of them are swapped, the code still compiles and runs but binds the
   * wrong view. The FrameLayout argument is never read or stored.
   */
  public TxeCellClassZoomStudentReplyCommentBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, TXCommentView commentView, TXDivider divider,
      FrameLayout avatarContainer, ImageView avatarImage, TXAvatarView avatarView,
      TXTeacherAvatarView teacherAvatarView, LinearLayout infoLayout, LinearLayout tagLayout,
      LinearLayout actionLayout, LinearLayout footerLayout, RelativeLayout headerLayout,
      View separatorView, TextView nameText, TextView timeText, TextView contentText,
      TextView likeCountText, TextView commentCountText, TextView replyCountText, TextView dateText,
      TextView statusText, View bottomSpacerView) {
    // The base constructor runs before any field is assigned, so the fields are set only once the
    // root is registered.
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    // Assignments follow the parameter order. The FrameLayout argument, which comes between
    // divider and avatarImage, is skipped.
    this.rootLayout = rootLayout;
    this.commentView = commentView;
    this.divider = divider;
    this.avatarImage = avatarImage;
    this.avatarView = avatarView;
    this.teacherAvatarView = teacherAvatarView;
    this.infoLayout = infoLayout;
    this.tagLayout = tagLayout;
    this.actionLayout = actionLayout;
    this.footerLayout = footerLayout;
    this.headerLayout = headerLayout;
    this.separatorView = separatorView;
    this.nameText = nameText;
    this.timeText = timeText;
    this.contentText = contentText;
    this.likeCountText = likeCountText;
    this.commentCountText = commentCountText;
    this.replyCountText = replyCountText;
    this.dateText = dateText;
    this.statusText = statusText;
    this.bottomSpacerView = bottomSpacerView;
  }
}
