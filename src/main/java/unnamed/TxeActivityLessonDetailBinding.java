/*
 * Holds the lesson detail screen's views as 32 final fields: three grids, one avatar, six
 * LinearLayouts, nineteen TextViews and three TXMultiLineTextViews. The only constructor copies
 * each argument into the field of the same name, so whoever looks the views up has to pass them in
 * declared order. Nothing here reads or changes the views. The class is abstract and leaves
 * variable handling and rebinding to a subclass.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView;
import com.baijiahulian.tianxiao.views.TXMultiLineTextView;
import com.baijiahulian.tianxiao.views.WrapContentGridView;

public abstract class TxeActivityLessonDetailBinding extends ViewDataBinding {
    @NonNull
    public final WrapContentGridView rvStudents;
    @NonNull
    public final WrapContentGridView rvTempStudents;
    @NonNull
    public final WrapContentGridView rvTutors;
    @NonNull
    public final TXAvatarView ivTeacherAvatar;
    /**
     * Typed as LinearLayout, which has no setText, so any text for these rows has to go to a child
     * view rather than to this field.
     */
    @NonNull
    public final LinearLayout tvStudentMore;
    @NonNull
    public final LinearLayout tvTempStudentMore;
    /**
     * llBottom, llTeacher, llTeacherAvatar and llTempStudent are containers, so hiding one through
     * its field also hides every view inside it.
     */
    @NonNull
    public final LinearLayout llBottom;
    @NonNull
    public final LinearLayout llTeacher;
    @NonNull
    public final LinearLayout llTeacherAvatar;
    @NonNull
    public final LinearLayout llTempStudent;
    @NonNull
    public final TextView tvClassLabel;
    @NonNull
    public final TextView layoutComment;
    /**
     * tvClassName, tvLessonName and tvRoom are TXMultiLineTextView, while the label fields next to
     * them are plain TextView. Changing one of these types means changing the matching constructor
     * parameter too.
     */
    @NonNull
    public final TXMultiLineTextView tvClassName;
    @NonNull
    public final TextView tvLessonDate;
    @NonNull
    public final TextView tvLessonIndex;
    @NonNull
    public final TextView tvLessonLabel;
    @NonNull
    public final TXMultiLineTextView tvLessonName;
    @NonNull
    public final TextView tvLockTips;
    @NonNull
    public final TXMultiLineTextView tvRoom;
    @NonNull
    public final TextView tvRoomLabel;
    @NonNull
    public final TextView layoutSign;
    @NonNull
    public final TextView tvSignCount;
    @NonNull
    public final TextView tvStudentCount;
    @NonNull
    public final TextView tvStudentEmpty;
    @NonNull
    public final TextView tvTeacherArrow;
    @NonNull
    public final TextView tvTeacherEmpty;
    @NonNull
    public final TextView tvTeacherName;
    @NonNull
    public final TextView tvTeacherCount;
    @NonNull
    public final TextView tvTempStudentCount;
    @NonNull
    public final TextView tvLessonTime;
    @NonNull
    public final TextView tvTutorEmpty;
    @NonNull
    public final TextView tvTutorCount;

    /**
     * Takes 35 arguments: the component, root and local field count, then the 32 views in field
     * order. Many neighbouring parameters share a type, so passing tvTeacherName where
     * tvTeacherEmpty belongs still compiles and binds the wrong view; position is the only check.
     */
    public TxeActivityLessonDetailBinding(Object bindingComponent, View root, int localFieldCount
            , WrapContentGridView rvStudents
            , WrapContentGridView rvTempStudents
            , WrapContentGridView rvTutors
            , TXAvatarView ivTeacherAvatar
            , LinearLayout tvStudentMore
            , LinearLayout tvTempStudentMore
            , LinearLayout llBottom
            , LinearLayout llTeacher
            , LinearLayout llTeacherAvatar
            , LinearLayout llTempStudent
            , TextView tvClassLabel
            , TextView layoutComment
            , TXMultiLineTextView tvClassName
            , TextView tvLessonDate
            , TextView tvLessonIndex
            , TextView tvLessonLabel
            , TXMultiLineTextView tvLessonName
            , TextView tvLockTips
            , TXMultiLineTextView tvRoom
            , TextView tvRoomLabel
            , TextView layoutSign
            , TextView tvSignCount
            , TextView tvStudentCount
            , TextView tvStudentEmpty
            , TextView tvTeacherArrow
            , TextView tvTeacherEmpty
            , TextView tvTeacherName
            , TextView tvTeacherCount
            , TextView tvTempStudentCount
            , TextView tvLessonTime
            , TextView tvTutorEmpty
            , TextView tvTutorCount
    ) {
        // The component parameter is typed Object and cast here: null passes, while an object of
        // another type throws ClassCastException before any field is assigned.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        // Assignments follow the parameter list one for one, so every final field is set exactly
        // once by the time the constructor returns.
        this.rvStudents = rvStudents;
        this.rvTempStudents = rvTempStudents;
        this.rvTutors = rvTutors;
        this.ivTeacherAvatar = ivTeacherAvatar;
        this.tvStudentMore = tvStudentMore;
        this.tvTempStudentMore = tvTempStudentMore;
        this.llBottom = llBottom;
        this.llTeacher = llTeacher;
        this.llTeacherAvatar = llTeacherAvatar;
        this.llTempStudent = llTempStudent;
        this.tvClassLabel = tvClassLabel;
        this.layoutComment = layoutComment;
        this.tvClassName = tvClassName;
        this.tvLessonDate = tvLessonDate;
        this.tvLessonIndex = tvLessonIndex;
        this.tvLessonLabel = tvLessonLabel;
        this.tvLessonName = tvLessonName;
        this.tvLockTips = tvLockTips;
        this.tvRoom = tvRoom;
        this.tvRoomLabel = tvRoomLabel;
        this.layoutSign = layoutSign;
        this.tvSignCount = tvSignCount;
        this.tvStudentCount = tvStudentCount;
        this.tvStudentEmpty = tvStudentEmpty;
        this.tvTeacherArrow = tvTeacherArrow;
        this.tvTeacherEmpty = tvTeacherEmpty;
        this.tvTeacherName = tvTeacherName;
        this.tvTeacherCount = tvTeacherCount;
        this.tvTempStudentCount = tvTempStudentCount;
        this.tvLessonTime = tvLessonTime;
        this.tvTutorEmpty = tvTutorEmpty;
        this.tvTutorCount = tvTutorCount;
    }
}
