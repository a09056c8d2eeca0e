/*
 * Binds a lesson's password into the password edit text of the lesson password layout. setLesson
 * stores the lesson and raises dirty bit 0x1, invalidateAll raises 0x2, and both request a rebind.
 * executeBindings later takes and clears the flags and, if either bit is set, writes
 * lesson.password into passwordEdit through TextBinder. The root LinearLayout is kept here, while
 * the edit text and the cancel and confirm views go to LessonPasswordBinding.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.baijiahulian.tianxiao.welive.sdk.R;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;

/**
 * Binds a lesson's password into the password field; the layout holds four views, so mapBindings
 * is sized 4.
 */
public class TxwlLayoutLessonInputPasswordBinding extends LessonPasswordBinding  {

    @Nullable
    public static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views with ids but no expressions; their slots (2, 3) follow the bound slots 0 and 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_cancel, 2);
        sViewsWithIds.put(R.id.tv_confirm, 3);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public TxwlLayoutLessonInputPasswordBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public TxwlLayoutLessonInputPasswordBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Binding slot 1 is the edit text and slots 2 and 3 the cancel and confirm views, matching
        // sViewsWithIds.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.passwordEdit.setTag(null);
        // Slot 0 is the root container; it has no entry in sViewsWithIds, so it is reached only
        // through its binding slot.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks every flag dirty so the first executeBindings writes the initial password even if
        // no lesson is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the non-lesson flag; together with the lesson flag it falls inside the
                // 0x3 mask, so a full rebind runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a pass is pending, including the all-ones start value before the first
        // executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLesson(@Nullable TXWLLessonModel Lesson) {
        // The lesson is stored before the flag is raised, so a binding pass that sees the flag
        // also reads the new lesson.
        this.lesson = Lesson;
        synchronized(this) {
            // Sets bit 0 under the same lock executeBindings uses to read and clear flags, so the
            // change is not lost.
            mDirtyFlags |= 0x1L;
        }
        // Observers of the lesson property hear of the change before the rebind is requested.
        notifyPropertyChanged(BR.lesson);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so every change notification is ignored and false is
        // returned.
        switch (localFieldId) {
            default :
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock so a setLesson during binding raises a fresh flag for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This stays null when lesson is null. Example: after setLesson with a lesson whose
        // password is "abc", the flags hold 0x1; 0x1 & 0x3 is non-zero, so "abc" is read and then
        // written to passwordEdit.
        java.lang.String lessonPassword = null;
        com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel lesson = this.lesson;

        if ((dirtyFlags & 0x3L) != 0) {



                if (lesson != null) {
                    // read lesson.password
                    lessonPassword = lesson.password;
                }
        }
        // A null lesson still reaches here and clears the field with a null password.
        if ((dirtyFlags & 0x3L) != 0) {

            TextBinder.setText(this.passwordEdit, lessonPassword);
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): lesson
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.lesson is handled. A value of another type throws ClassCastException, and any
        // other id returns false.
        if (BR.lesson == variableId) {
            setLesson((TXWLLessonModel) variable);
            return true;
        }
        return false;
    }
}
