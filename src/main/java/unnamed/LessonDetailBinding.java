/*
 * Binds a lesson detail screen: a LinearLayout root plus 32 views found by id, covering the lock
 * tip, course, lesson, date, time, room, teacher, tutor, student and temporary-student sections
 * and a bottom bar. The root is kept in mRoot and the other views go to the base class. No
 * variables or observable fields exist, so binding only tracks a single dirty flag that
 * construction and invalidateAll set and executeBindings clears.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView;
import com.baijiahulian.tianxiao.views.TXMultiLineTextView;
import com.baijiahulian.tianxiao.views.WrapContentGridView;

public class LessonDetailBinding extends TxeActivityLessonDetailBinding 
{
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 sets every bit, so a rebind is pending from the start.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final LinearLayout mRoot;

    // Maps view ids to their slot in the bindings array; slot 0 is the root.
    static 
    {
        LessonDetailBinding.sViewsWithIds.put(R.id.tv_lock_tips, 1);
        LessonDetailBinding.sViewsWithIds.put(R.id.tv_class_label, 2);
        LessonDetailBinding.sViewsWithIds.put(R.id.tv_course_name, 3);
        LessonDetailBinding.sViewsWithIds.put(R.id.tv_lesson_index, 4);
        LessonDetailBinding.sViewsWithIds.put(R.id.tv_lesson_label, 5);
        LessonDetailBinding.sViewsWithIds.put(R.id.tv_lesson_name, 6);
        LessonDetailBinding.sViewsWithIds.put(R.id.tv_date, 7);
        LessonDetailBinding.sViewsWithIds.put(R.id.tv_time, 8);
        LessonDetailBinding.sViewsWithIds.put(R.id.tv_room_label, 9);
        LessonDetailBinding.sViewsWithIds.put(R.id.tv_room, 10);
        LessonDetailBinding.sViewsWithIds.put(R.id.tv_teacher_section, 11);
        LessonDetailBinding.sViewsWithIds.put(R.id.ll_teacher, 12);
        LessonDetailBinding.sViewsWithIds.put(R.id.ll_teacher_avatar, 13);
        LessonDetailBinding.sViewsWithIds.put(R.id.iv_teacher_avatar, 14);
        LessonDetailBinding.sViewsWithIds.put(R.id.tv_teacher_name, 15);
        LessonDetailBinding.sViewsWithIds.put(R.id.tv_teacher_empty, 16);
        LessonDetailBinding.sViewsWithIds.put(R.id.tv_teacher_arrow, 17);
        LessonDetailBinding.sViewsWithIds.put(R.id.tv_tutor_section, 18);
        LessonDetailBinding.sViewsWithIds.put(R.id.tv_tutor_empty, 19);
        LessonDetailBinding.sViewsWithIds.put(R.id.gv_tutors, 20);
        LessonDetailBinding.sViewsWithIds.put(R.id.tv_student_count, 21);
        LessonDetailBinding.sViewsWithIds.put(R.id.tv_sign_count, 22);
        LessonDetailBinding.sViewsWithIds.put(R.id.tv_student_empty, 23);
        LessonDetailBinding.sViewsWithIds.put(R.id.gv_students, 24);
        LessonDetailBinding.sViewsWithIds.put(R.id.ll_all_student, 25);
        LessonDetailBinding.sViewsWithIds.put(R.id.ll_temp_student, 26);
        LessonDetailBinding.sViewsWithIds.put(R.id.tv_temp_student_section, 27);
        LessonDetailBinding.sViewsWithIds.put(R.id.gv_temp_students, 28);
        LessonDetailBinding.sViewsWithIds.put(R.id.ll_all_temp_student, 29);
        LessonDetailBinding.sViewsWithIds.put(R.id.ll_bottom, 30);
        LessonDetailBinding.sViewsWithIds.put(R.id.tv_sign, 31);
        LessonDetailBinding.sViewsWithIds.put(R.id.tv_comment, 32);
    }
    public LessonDetailBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 33 is the root at slot 0 plus 32 ids at slots 1 to 32; a new view needs both an id entry
        // and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, LessonDetailBinding.sIncludes, LessonDetailBinding.sViewsWithIds));
    }
    public LessonDetailBinding(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        // Arguments follow the base constructor's order, not slot order: it opens with the
        // student, temporary-student and tutor grids at slots 24, 28 and 20, and ends with the
        // tutor empty text and tutor section at 19 and 18. A cast that does not match the view at
        // its slot fails when the binding is built. The 0 is the count of observable fields.
        super(bindingComponent, root, 0, (WrapContentGridView) array[24], (WrapContentGridView) array[28], (WrapContentGridView) array[20],
                (TXAvatarView) array[14], (LinearLayout) array[25], (LinearLayout) array[29], (LinearLayout) array[30],
                (LinearLayout) array[12], (LinearLayout) array[13], (LinearLayout) array[26], (TextView) array[2],
                (TextView) array[32], (TXMultiLineTextView) array[3], (TextView) array[7], (TextView) array[4], (TextView) array[5],
                (TXMultiLineTextView) array[6], (TextView) array[1], (TXMultiLineTextView) array[10], (TextView) array[9],
                (TextView) array[31], (TextView) array[22], (TextView) array[21], (TextView) array[23], (TextView) array[17],
                (TextView) array[16], (TextView) array[15], (TextView) array[11], (TextView) array[27], (TextView) array[8],
                (TextView) array[19], (TextView) array[18]);
        this.mRoot = (LinearLayout) array[0];
        // Clears the layout tag used during mapping before setRootTag attaches this binding to the
        // root view.
        this.mRoot.setTag(null);
        this.setRootTag(root);
        // Sets the flag and requests a rebind, which schedules the first executeBindings.
        this.invalidateAll();
    }

    // No bound variables: only the dirty flags are cleared.
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until the next executeBindings.
            return false || this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are registered, so no field change ever requests a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
