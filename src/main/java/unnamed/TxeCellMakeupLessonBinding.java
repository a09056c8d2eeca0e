/*
 * Binds a makeup-lesson row directly to ViewDataBinding, so this class itself owns the root and
 * the ten views with ids as final fields. The constructor casts each slot to its view type, tags
 * the root with the binding and requests a rebind. With no variables or observed fields,
 * executeBindings only clears the single dirty bit. All reads and writes of mDirtyFlags happen
 * under the instance lock.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView;
import com.baijiahulian.tianxiao.views.text.TXThreeTextView;

public class TxeCellMakeupLessonBinding extends ViewDataBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 10 are the indexes the constructor reads. Slot 10 is a ConstraintLayout
        // Group, which controls the visibility of the views it references rather than drawing
        // anything itself.
        sViewsWithIds.put(R.id.iv_student_avatar, 1);
        sViewsWithIds.put(R.id.tv_student_name, 2);
        sViewsWithIds.put(R.id.tv_mobile, 3);
        sViewsWithIds.put(R.id.tv_class_name, 4);
        sViewsWithIds.put(R.id.tv_status, 5);
        sViewsWithIds.put(R.id.tv_course_type, 6);
        sViewsWithIds.put(R.id.tv_signin_status, 7);
        sViewsWithIds.put(R.id.tv_lesson_name, 8);
        sViewsWithIds.put(R.id.tv_teacher_and_time, 9);
        sViewsWithIds.put(R.id.group_locked, 10);
    }
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final LinearLayout mboundView0;
    @NonNull
    public final TXAvatarView ivStudentAvatar;
    @NonNull
    public final TextView tvStudentName;
    @NonNull
    public final TextView tvMobile;
    @NonNull
    public final TextView tvClassName;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvCourseType;
    @NonNull
    public final TextView tvSigninStatus;
    @NonNull
    public final TextView tvLessonName;
    @NonNull
    public final TXThreeTextView tvTeacherAndTime;
    @NonNull
    public final Group groupLocked;

    public TxeCellMakeupLessonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root at 0 and the ten ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    public TxeCellMakeupLessonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0, since this binding observes no fields.
        super(bindingComponent, root, 0);
        // Each cast must match the inflated view's class. For example, slot 9 must hold a
        // TXThreeTextView, or construction throws ClassCastException.
        this.ivStudentAvatar = (TXAvatarView) bindings[1];
        this.tvStudentName = (TextView) bindings[2];
        this.tvMobile = (TextView) bindings[3];
        this.tvClassName = (TextView) bindings[4];
        this.tvStatus = (TextView) bindings[5];
        this.tvCourseType = (TextView) bindings[6];
        this.tvSigninStatus = (TextView) bindings[7];
        this.tvLessonName = (TextView) bindings[8];
        this.tvTeacherAndTime = (TXThreeTextView) bindings[9];
        this.groupLocked = (Group) bindings[10];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag so setRootTag can store this binding there instead.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until the first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, so every local field id returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
