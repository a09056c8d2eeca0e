/*
 * Binds a list-row layout that declares no binding variables: six child views are found by id and
 * handed to the superclass, and the root is kept here. The first constructor has mapBindings
 * collect the views into a seven-slot array, and the second casts each slot into its field. A
 * single dirty flag tracks whether a rebind is pending: invalidateAll sets it and requests a
 * rebind, and executeBindings clears it because there is nothing to bind.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;

public class ClassItemBinding extends TxeCellCommentClassWaitBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the bindings array, and slot 0 holds the root, so the six
        // ids fill slots 1 to 6 and mapBindings is asked for 7 slots.
        sViewsWithIds.put(R.id.tv_class_name, 1);
        sViewsWithIds.put(R.id.tv_teacher_name, 2);
        sViewsWithIds.put(R.id.tv_student_count, 3);
        sViewsWithIds.put(R.id.tv_lesson_count, 4);
        sViewsWithIds.put(R.id.iv_arrow, 5);
        sViewsWithIds.put(R.id.view_line, 6);
    }

    /**
     * Starts as -1, with every bit set, so bindings count as pending until executeBindings stores
     * 0.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout mRootLayout;

    public ClassItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7,
                sIncludes, sViewsWithIds));
    }

    public ClassItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of local observable fields, which is why onFieldChange below handles
        // no id.
        super(bindingComponent, root, 0
                , (ImageView) bindings[5]
                , (TextView) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (View) bindings[6]
        );
        this.mRootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's tag, which mapBindings used to locate it, before setRootTag ties the
        // root to this binding.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is reported as not handled.
        return false;
    }
}
