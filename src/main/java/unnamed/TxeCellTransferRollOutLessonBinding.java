/*
 * Binds the lesson row of the transfer roll-out list. mapBindings collects five slots, and the
 * three-argument constructor passes the checkbox, the RelativeLayout root and three TextViews to
 * CheckableItemBinding. No variables are bound, so the dirty state is one bit that invalidateAll
 * sets and schedules, and executeBindings clears.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;

public class TxeCellTransferRollOutLessonBinding extends CheckableItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is the root container, so 5
        // slots cover indices 0 to 4.
        sViewsWithIds.put(R.id.cb_select, 1);
        sViewsWithIds.put(R.id.tv_lesson_free, 2);
        sViewsWithIds.put(R.id.tv_lesson_name, 3);
        sViewsWithIds.put(R.id.tv_lesson_time, 4);
    }

    /**
     * Starts as -1, with all bits set, so the binding counts as dirty until E clears it.
     */
    public long mDirtyFlags = -1L;

    public TxeCellTransferRollOutLessonBinding(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public TxeCellTransferRollOutLessonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array slots are passed in the order of the parent constructor's parameters, not in slot
        // order.
        super(bindingComponent, root, 0
                , (android.widget.CheckBox) bindings[1]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
        );
        // container must already be assigned by the CheckableItemBinding constructor, which runs
        // before this line. Its tag is cleared once mapBindings has finished with it.
        this.container.setTag(null);
        // Stores this binding on the root view, so the binding can be recovered from that view
        // later.
        setRootTag(root);
        // Runs after every field is set, so the scheduled rebind sees complete state.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the lock used by the writers, so a half-updated long value is never
            // returned.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding dirty again before Y runs.
            mDirtyFlags = 1;
        }
        // Called after the lock is released.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        // There are no local fields (the count passed up is 0), so no change is ever reported.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is refused.
        return false;
    }
}
