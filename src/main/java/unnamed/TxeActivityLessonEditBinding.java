/*
 * Gives the lesson edit form typed access to 38 views through final fields filled once by the
 * constructor. A subclass that finds the views passes them by position, grouped by type and sorted
 * alphabetically within each group. Nothing here reads or changes the views, and the abstract
 * class leaves variable handling and rebinding to that subclass.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView;
import com.baijiahulian.tianxiao.views.WrapContentGridView;

/**
 * Binding for a form with title and content inputs, three grids, an avatar, 14 row layouts and 18
 * labels.
 */
public abstract class TxeActivityLessonEditBinding extends ViewDataBinding {
  /**
   * etLessonName and etRepeatCount are the only EditText fields here, so reading typed input from
   * the form goes through these two.
   */
  @NonNull
  public final EditText etLessonName;

  @NonNull
  public final EditText etRepeatCount;

  /**
   * The three grids come in the order students, temporary students, tutors, and the constructor
   * takes them in that same order.
   */
  @NonNull
  public final WrapContentGridView gvStudents;

  @NonNull
  public final WrapContentGridView gvTempStudents;

  @NonNull
  public final WrapContentGridView gvTutors;

  /**
   * avatarView is the only TXAvatarView field, so it is the one to use for the avatar.
   */
  @NonNull
  public final TXAvatarView avatarView;

  /**
   * Rows are in alphabetical order: llRoom, for example, is row 10, between llRepeatCount and
   * llTeacher. Putting a new row at the same place in both the field list and the parameter list
   * keeps the two aligned.
   */
  @NonNull
  public final LinearLayout llAllStudent;

  @NonNull
  public final LinearLayout llAllTempStudent;

  @NonNull
  public final LinearLayout llArrangeFree;

  @NonNull
  public final LinearLayout llArrangePlan;

  @NonNull
  public final LinearLayout llAvoidDate;

  @NonNull
  public final LinearLayout llCourseName;

  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final LinearLayout llRepeat;

  @NonNull
  public final LinearLayout llRepeatCount;

  @NonNull
  public final LinearLayout llRoom;

  @NonNull
  public final LinearLayout llTeacher;

  @NonNull
  public final LinearLayout llTeacherAvatar;

  @NonNull
  public final LinearLayout llTempStudent;

  @NonNull
  public final LinearLayout llTime;

  /**
   * Labels follow the same alphabetical rule: tvRoom is label 10, after tvRepeatDes and before
   * tvStudentCount.
   */
  @NonNull
  public final TextView tvArrangeFree;

  @NonNull
  public final TextView tvAvoidDate;

  @NonNull
  public final TextView tvClearStudent;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvRepeat;

  @NonNull
  public final TextView tvRepeatAdd;

  @NonNull
  public final TextView tvRepeatDes;

  @NonNull
  public final TextView tvRoom;

  @NonNull
  public final TextView tvStudentCount;

  @NonNull
  public final TextView tvTeacherArrow;

  @NonNull
  public final TextView tvTeacherEmpty;

  @NonNull
  public final TextView tvTeacherName;

  @NonNull
  public final TextView tvTeacherSection;

  @NonNull
  public final TextView tvTempStudentSection;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTutorSection;

  /**
   * The argument order must match the field list: inputs, grids, avatar, rows 1 to 14, then labels
   * 1 to 18. Swapping two arguments of the same type would bind the wrong view without any error.
   */
  public TxeActivityLessonEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etLessonName, EditText etRepeatCount, WrapContentGridView gvStudents,
      WrapContentGridView gvTempStudents, WrapContentGridView gvTutors, TXAvatarView avatarView,
      LinearLayout llAllStudent, LinearLayout llAllTempStudent, LinearLayout llArrangeFree,
      LinearLayout llArrangePlan, LinearLayout llAvoidDate, LinearLayout llCourseName,
      LinearLayout llDate, LinearLayout llRepeat, LinearLayout llRepeatCount,
      LinearLayout llRoom, LinearLayout llTeacher, LinearLayout llTeacherAvatar,
      LinearLayout llTempStudent, LinearLayout llTime, TextView tvArrangeFree,
      TextView tvAvoidDate, TextView tvClearStudent, TextView tvCourseName, TextView tvDate,
      TextView tvDelete, TextView tvRepeat, TextView tvRepeatAdd, TextView tvRepeatDes,
      TextView tvRoom, TextView tvStudentCount, TextView tvTeacherArrow, TextView tvTeacherEmpty,
      TextView tvTeacherName, TextView tvTeacherSection, TextView tvTempStudentSection, TextView tvTime,
      TextView tvTutorSection) {
    // The Object component is cast before any field is set: null passes, and an object that is not
    // a DataBindingComponent throws ClassCastException, so no binding is created.
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    // There is one assignment per parameter, in declaration order, so every final field is set
    // exactly once.
    this.etLessonName = etLessonName;
    this.etRepeatCount = etRepeatCount;
    this.gvStudents = gvStudents;
    this.gvTempStudents = gvTempStudents;
    this.gvTutors = gvTutors;
    this.avatarView = avatarView;
    this.llAllStudent = llAllStudent;
    this.llAllTempStudent = llAllTempStudent;
    this.llArrangeFree = llArrangeFree;
    this.llArrangePlan = llArrangePlan;
    this.llAvoidDate = llAvoidDate;
    this.llCourseName = llCourseName;
    this.llDate = llDate;
    this.llRepeat = llRepeat;
    this.llRepeatCount = llRepeatCount;
    this.llRoom = llRoom;
    this.llTeacher = llTeacher;
    this.llTeacherAvatar = llTeacherAvatar;
    this.llTempStudent = llTempStudent;
    this.llTime = llTime;
    this.tvArrangeFree = tvArrangeFree;
    this.tvAvoidDate = tvAvoidDate;
    this.tvClearStudent = tvClearStudent;
    this.tvCourseName = tvCourseName;
    this.tvDate = tvDate;
    this.tvDelete = tvDelete;
    this.tvRepeat = tvRepeat;
    this.tvRepeatAdd = tvRepeatAdd;
    this.tvRepeatDes = tvRepeatDes;
    this.tvRoom = tvRoom;
    this.tvStudentCount = tvStudentCount;
    this.tvTeacherArrow = tvTeacherArrow;
    this.tvTeacherEmpty = tvTeacherEmpty;
    this.tvTeacherName = tvTeacherName;
    this.tvTeacherSection = tvTeacherSection;
    this.tvTempStudentSection = tvTempStudentSection;
    this.tvTime = tvTime;
    this.tvTutorSection = tvTutorSection;
  }
}
