/*
 * Keeps the class list cell's views as final fields and forwards the binding component, the root
 * and the local field count to ViewDataBinding.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.TXDivider;

/**
 * View binding for a class list cell (tx_cell_cs_course_list): the class name, its finish and
 * arrange status, and the student, teacher and tutor counts.
 */
public abstract class TxCellCsCourseListBindingBase extends ViewDataBinding {
  @NonNull
  public final TXDivider divider;

  @NonNull
  public final TextView tvArrangeStatus;

  @NonNull
  public final TextView tvClassName;

  @NonNull
  public final TextView tvFinishStatus;

  @NonNull
  public final TextView tvStudent;

  @NonNull
  public final TextView tvStudentCount;

  @NonNull
  public final TextView tvTeacherCount;

  @NonNull
  public final TextView tvTutorCount;

  /**
   * Receives the last constructor argument, which the subclass fills from slot 2 (tv_type_logo).
   */
  @NonNull
  public final TextView tvTypeLogo;

  /**
   * guideline, extraLabel and extraValue are passed in but not kept as fields.
   */
  public TxCellCsCourseListBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TXDivider divider, Guideline guideline, TextView tvArrangeStatus, TextView tvClassName,
      TextView tvFinishStatus, TextView tvStudent, TextView tvStudentCount, TextView extraLabel,
      TextView tvTeacherCount, TextView extraValue, TextView tvTutorCount, TextView tvTypeLogo) {
    // The component arrives as Object and is cast here, so a non-null argument of another type
    // throws ClassCastException before any field is set.
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    // The fields are assigned straight from the arguments, so the @NonNull promise holds only if
    // the caller passed non-null views.
    this.divider = divider;
    this.tvArrangeStatus = tvArrangeStatus;
    this.tvClassName = tvClassName;
    this.tvFinishStatus = tvFinishStatus;
    this.tvStudent = tvStudent;
    this.tvStudentCount = tvStudentCount;
    this.tvTeacherCount = tvTeacherCount;
    this.tvTutorCount = tvTutorCount;
    this.tvTypeLogo = tvTypeLogo;
  }
}
