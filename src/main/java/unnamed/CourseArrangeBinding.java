/*
 * Binds the lesson-editing layout, which has no variables, to typed view references held by the
 * parent class. VIEW_IDS maps 38 view ids to slots 1 to 38 of a bindings array. The short
 * constructor fills that array from the root, and the long one casts each slot and passes it to
 * the parent. The outer LinearLayout is kept in rootLayout. Binding state is a single dirty flag
 * guarded by the instance lock. It is set by invalidateAll, read by hasPendingBindings and cleared
 * by executeBindings.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView;
import com.baijiahulian.tianxiao.views.WrapContentGridView;

public class CourseArrangeBinding extends TxeActivityLessonEditBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Slot numbers follow layout order, from the course name row at 1 to the delete text at
        // 38, and they are what the constructor's casts refer to.
        VIEW_IDS.put(R.id.ll_course_name, 1);
        VIEW_IDS.put(R.id.tv_course_name, 2);
        VIEW_IDS.put(R.id.et_lesson_name, 3);
        VIEW_IDS.put(R.id.ll_date, 4);
        VIEW_IDS.put(R.id.tv_date, 5);
        VIEW_IDS.put(R.id.ll_time, 6);
        VIEW_IDS.put(R.id.tv_time, 7);
        VIEW_IDS.put(R.id.ll_arrange_plan, 8);
        VIEW_IDS.put(R.id.ll_avoid_date, 9);
        VIEW_IDS.put(R.id.tv_avoid_date, 10);
        VIEW_IDS.put(R.id.ll_repeat, 11);
        VIEW_IDS.put(R.id.tv_repeat, 12);
        VIEW_IDS.put(R.id.ll_repeat_count, 13);
        VIEW_IDS.put(R.id.tv_repeat_des, 14);
        VIEW_IDS.put(R.id.et_repeat_count, 15);
        VIEW_IDS.put(R.id.tv_repeat_add, 16);
        VIEW_IDS.put(R.id.ll_arrange_free, 17);
        VIEW_IDS.put(R.id.tv_arrange_free, 18);
        VIEW_IDS.put(R.id.ll_room, 19);
        VIEW_IDS.put(R.id.tv_room, 20);
        VIEW_IDS.put(R.id.tv_teacher_section, 21);
        VIEW_IDS.put(R.id.ll_teacher, 22);
        VIEW_IDS.put(R.id.ll_teacher_avatar, 23);
        VIEW_IDS.put(R.id.iv_teacher_avatar, 24);
        VIEW_IDS.put(R.id.tv_teacher_name, 25);
        VIEW_IDS.put(R.id.tv_teacher_empty, 26);
        VIEW_IDS.put(R.id.tv_teacher_arrow, 27);
        VIEW_IDS.put(R.id.tv_tutor_section, 28);
        VIEW_IDS.put(R.id.gv_tutors, 29);
        VIEW_IDS.put(R.id.tv_student_count, 30);
        VIEW_IDS.put(R.id.tv_clear_student, 31);
        VIEW_IDS.put(R.id.gv_students, 32);
        VIEW_IDS.put(R.id.ll_all_student, 33);
        VIEW_IDS.put(R.id.ll_temp_student, 34);
        VIEW_IDS.put(R.id.tv_temp_student_section, 35);
        VIEW_IDS.put(R.id.gv_temp_students, 36);
        VIEW_IDS.put(R.id.ll_all_temp_student, 37);
        VIEW_IDS.put(R.id.tv_delete, 38);
    }

    public long dirtyFlags = -1;

    @NonNull
    public final LinearLayout rootLayout;

    public CourseArrangeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 39 slots cover the root at index 0 plus the 38 ids mapped above; adding a view id means
        // raising this count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 39, INCLUDES, VIEW_IDS));
    }

    public CourseArrangeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order. For example,
        // slot 3 (et_lesson_name) comes first as an EditText and slot 15 (et_repeat_count) comes
        // second. A swapped slot here would cast a view to the wrong type or hand the parent the
        // wrong view.
        super(bindingComponent, root, 0
                , (EditText) bindings[3]
                , (EditText) bindings[15]
                , (WrapContentGridView) bindings[32]
                , (WrapContentGridView) bindings[36]
                , (WrapContentGridView) bindings[29]
                , (TXAvatarView) bindings[24]
                , (LinearLayout) bindings[33]
                , (LinearLayout) bindings[37]
                , (LinearLayout) bindings[17]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[11]
                , (LinearLayout) bindings[13]
                , (LinearLayout) bindings[19]
                , (LinearLayout) bindings[22]
                , (LinearLayout) bindings[23]
                , (LinearLayout) bindings[34]
                , (LinearLayout) bindings[6]
                , (TextView) bindings[18]
                , (TextView) bindings[10]
                , (TextView) bindings[31]
                , (TextView) bindings[2]
                , (TextView) bindings[5]
                , (TextView) bindings[38]
                , (TextView) bindings[12]
                , (TextView) bindings[16]
                , (TextView) bindings[14]
                , (TextView) bindings[20]
                , (TextView) bindings[30]
                , (TextView) bindings[27]
                , (TextView) bindings[26]
                , (TextView) bindings[25]
                , (TextView) bindings[21]
                , (TextView) bindings[35]
                , (TextView) bindings[7]
                , (TextView) bindings[28]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // The root layout's tag is cleared before setRootTag records this binding on the root view
        // passed in.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marking everything dirty at the end of construction leaves a rebind pending, so
        // hasPendingBindings reports true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero value counts as pending, including the initial -1 before invalidateAll
            // runs.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is set under the lock, but requestRebind is called after the lock is
            // released.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never cause a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There are no expressions to apply, so a bind only resets the flag to 0.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected, so callers always get false.
        return false;
    }
}
