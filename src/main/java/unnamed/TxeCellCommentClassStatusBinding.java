/*
 * Holds six TextView references for a row layout, all supplied by a subclass that has already
 * mapped the views. The constructor forwards the component, root and local field count to
 * ViewDataBinding. It then keeps six of its eight TextView arguments, and the two others are
 * dropped. Callers read the public fields directly, and there is no binding logic here.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Binding for a class comment status row (txe_cell_comment_class_status: class, teacher, average
 * score and its change, comment ratios). valueTextLabel and hintTextLabel are accepted but not
 * stored.
 */
public abstract class TxeCellCommentClassStatusBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvClassName;

  @NonNull
  public final TextView tvCommentAverage;

  @NonNull
  public final TextView tvCommentChange;

  @NonNull
  public final TextView tvStudentCommentRatioValue;

  @NonNull
  public final TextView tvTeacherCommentRatioValue;

  @NonNull
  public final TextView tvTeacherName;

  /**
   * All eight view parameters are TextViews, so a subclass that passes them in the wrong order
   * still compiles and ends up with wrong field contents. The third and fifth of these TextView
   * parameters are never stored.
   */
  public TxeCellCommentClassStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvClassName, TextView tvCommentAverage, TextView tvCommentChange, TextView valueTextLabel,
      TextView tvStudentCommentRatioValue, TextView hintTextLabel, TextView tvTeacherCommentRatioValue, TextView tvTeacherName) {
    // The component is typed as Object and cast here. A non-null argument that is not a
    // DataBindingComponent fails with ClassCastException.
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.tvClassName = tvClassName;
    this.tvCommentAverage = tvCommentAverage;
    this.tvCommentChange = tvCommentChange;
    this.tvStudentCommentRatioValue = tvStudentCommentRatioValue;
    this.tvTeacherCommentRatioValue = tvTeacherCommentRatioValue;
    this.tvTeacherName = tvTeacherName;
  }
}
