/*
 * Concrete binding for the transfer remark cell. The two-argument constructor has mapBindings fill
 * an eight-slot array from the view tree. The three-argument constructor casts the slots, passes
 * seven of them up to TxeCellTransferRemarkBinding, and keeps the root FrameLayout as mRoot. Dirty
 * state is a single bit: invalidateAll sets it and schedules a rebind, executeBindings clears it,
 * and hasPendingBindings reports whether it is still set.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.uikit.comment.TXCommentView;

/**
 * Binding for the remark section with no bound variables.
 */
public class TxeCellTransferRemarkBindingImpl extends TxeCellTransferRemarkBinding
{
    /**
     * Null because the layout has no include entries.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts with all bits set, so the binding counts as pending until executeBindings first runs.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final FrameLayout mRoot;

    // Maps view ids to their slot in the bindings array; slot 0 is the root.
    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.cl_remark, 1);
        TxeCellTransferRemarkBindingImpl.sViewsWithIds.put(R.id.gl_start, 2);
        TxeCellTransferRemarkBindingImpl.sViewsWithIds.put(R.id.gl_end, 3);
        TxeCellTransferRemarkBindingImpl.sViewsWithIds.put(R.id.tv_remark_title, 4);
        TxeCellTransferRemarkBindingImpl.sViewsWithIds.put(R.id.tv_edit, 5);
        TxeCellTransferRemarkBindingImpl.sViewsWithIds.put(R.id.cv_content, 6);
        TxeCellTransferRemarkBindingImpl.sViewsWithIds.put(R.id.tv_remark_empty, 7);
    }
    public TxeCellTransferRemarkBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Eight slots: the root at 0 plus the seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, TxeCellTransferRemarkBindingImpl.sIncludes, TxeCellTransferRemarkBindingImpl.sViewsWithIds));
    }
    public TxeCellTransferRemarkBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        // The views are passed in the base class parameter order; the guidelines come end first,
        // then start.
        super(bindingComponent, root, 0, (ConstraintLayout) array[1], (TXCommentView) array[6], (Guideline) array[3], (Guideline) array[2],
                (TextView) array[5], (TextView) array[7], (TextView) array[4]);
        // Taken from slot 0, the only slot that is not in sViewsWithIds.
        this.mRoot = (FrameLayout) array[0];
        // The root's tag is cleared so it is not mistaken for a layout tag that still has to be
        // bound.
        this.mRoot.setTag(null);
        // Registers this binding on the root view, so a lookup of the binding from that view finds
        // this instance.
        this.setRootTag(root);
        // Called last so that the rebind it schedules sees every field already assigned.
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
            // Reads the flag under the same lock that invalidateAll and executeBindings write
            // under. Java does not guarantee that a plain long is read or written atomically, so
            // the lock prevents a half-written value.
            return false || this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag this binding uses.
            this.mDirtyFlags = 1L;
        }
        // Runs outside the synchronized block, so the rebind is scheduled without holding this
        // object's lock.
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Always false: there are no observable fields, matching the local field count of 0 passed
        // to the superclass.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable exists in this layout, so every id is refused and nothing is stored.
        return false;
    }
}
