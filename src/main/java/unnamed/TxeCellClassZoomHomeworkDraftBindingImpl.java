/*
 * The concrete binding for the homework draft cell. mapBindings gathers the root and three id'd
 * TextViews into a 4-slot array, and the constructor passes them to the base class, whose
 * titleContainer field is the root itself. No variables or observables are bound, so the remaining
 * methods reduce to a pending flag. invalidateAll sets it and calls requestRebind, executeBindings
 * clears it, hasPendingBindings reads it, and setVariable and onFieldChange always return false.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;

public class TxeCellClassZoomHomeworkDraftBindingImpl extends TxeCellClassZoomHomeworkDraftBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id maps to its slot in the bindings array; slot 0 is the root, so mapBindings is
        // asked for 4 slots.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_time, 2);
        sViewsWithIds.put(R.id.tv_content, 3);
    }

    /**
     * Starts with all bits set so the binding counts as pending until the first executeBindings.
     */
    public long mDirtyFlags = -1L;

    public TxeCellClassZoomHomeworkDraftBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public TxeCellClassZoomHomeworkDraftBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast order must match the superclass constructor parameters, not the slot numbers
        // above.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[1]);
        // titleContainer came from slot 0, the root view, so this clears the root's tag before
        // setRootTag records the binding on it. The order is crossed: tv_title sits in slot 1 yet
        // is the last view argument, ending up in tvTitle.
        this.titleContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No variables are bound, so executing only clears the dirty flags.
            mDirtyFlags = 0L;
        }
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
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because there is nothing finer to track.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        // No observable fields are bound, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused, since no variable is bound.
        return false;
    }
}
