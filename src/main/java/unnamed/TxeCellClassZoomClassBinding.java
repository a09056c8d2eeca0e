/*
 * An abstract base for the class-zoom class cell. Its constructor forwards component, root and
 * local field count to ViewDataBinding and copies eight of the twelve supplied views into public
 * final fields: an avatar view, two multi-text views, an unread container and four TextViews.
 * Views arrive already found, so the caller's argument order alone decides which view each field
 * holds.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.uikit.avatar.TXOverlapAvatarView;
import com.baijiahulian.tianxiao.views.TXMultiTextWithUnitView;

public abstract class TxeCellClassZoomClassBinding extends ViewDataBinding {
  /**
   * Binding for the class-zoom class card (txe_cell_class_zoom_class); only some views passed in
   * are kept as fields.
   */
  @NonNull
  public final TXOverlapAvatarView avatarView;

  @NonNull
  public final TXMultiTextWithUnitView layoutClassroom;

  @NonNull
  public final TXMultiTextWithUnitView layoutTeacher;

  @NonNull
  public final LinearLayout llUnread;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvCourseType;

  @NonNull
  public final TextView countText3;

  @NonNull
  public final TextView countText4;

  /**
   * emptyLayout, extText, layout and tvMoreCount are accepted but not stored, so those views are
   * reachable only through the root view.
   */
  public TxeCellClassZoomClassBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout emptyLayout, View extText, TXOverlapAvatarView avatarView,
      TXMultiTextWithUnitView layoutClassroom, TXMultiTextWithUnitView layoutTeacher,
      LinearLayout llUnread, RelativeLayout layout, TextView tvCourseName, TextView tvCourseType,
      TextView countText3, TextView countText4, TextView tvMoreCount) {
    // The component is cast from Object, so any other non-null type throws ClassCastException
    // here.
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.layoutClassroom = layoutClassroom;
    this.layoutTeacher = layoutTeacher;
    this.llUnread = llUnread;
    this.tvCourseName = tvCourseName;
    this.tvCourseType = tvCourseType;
    // Four TextView parameters sit between layout and tvMoreCount, so a caller that swaps two of
    // them still compiles but puts the wrong views in these fields.
    this.countText3 = countText3;
    this.countText4 = countText4;
  }
}
