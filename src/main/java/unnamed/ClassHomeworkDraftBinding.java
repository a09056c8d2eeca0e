/*
 * Binds a swipeable row: the SwipeLayout root at slot 0, an included draft cell layout with its
 * own binding at slot 1, and a delete TextView at slot 2. It takes no variables. Its dirty state
 * covers both its own flags and the included binding, so invalidateAll, hasPendingBindings and
 * executeBindings each reach the include as well. The included binding is local field 0, and a
 * change from it sets bit 0x1.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.daimajia.swipe.SwipeLayout;

public class ClassHomeworkDraftBinding extends SwipeBindingBase
{
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * -1 sets every bit, so a rebind is pending from construction.
     */
    public long mDirtyFlags = -1L;

    // The draft cell layout is included at slot 1; the delete button sits at slot 2.
    static {
        (sIncludes = new ViewDataBinding.IncludedLayouts(3)).setIncludes(0, new String[] { "txe_cell_class_zoom_homework_draft" }, new int[] { 1 }, new int[] { R.layout.txe_cell_class_zoom_homework_draft });
        (sViewsWithIds = new SparseIntArray()).put(R.id.tv_delete, 2);
    }
    public ClassHomeworkDraftBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Three slots: the root, the include and the delete button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, ClassHomeworkDraftBinding.sIncludes, ClassHomeworkDraftBinding.sViewsWithIds));
    }
    public ClassHomeworkDraftBinding(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // The 1 is the count of observable local fields; field 0 is the included binding handled
        // in onFieldChange.
        super(bindingComponent, view, 1, (TxeCellClassZoomHomeworkDraftBinding) array[1], (SwipeLayout) array[0], (TextView) array[2]);
        this.swipeLayout.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    // Clears the own flags, then flushes the included layout's bindings.
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // Runs outside the lock, after the row's own flags are cleared, so the included layout's
        // views update in the same pass.
        ViewDataBinding.executeBindingsOn(this.includedBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.includedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full invalidation and bit 0x1 a change from the include;
            // executeBindings clears both.
            this.mDirtyFlags = 2L;
        }
        this.includedBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
            case 0: {
                return this.onChangeModel((TxeCellClassZoomHomeworkDraftBinding)object, fieldId);
            }
        }
    }
    
    public final boolean onChangeModel(final TxeCellClassZoomHomeworkDraftBinding binding, final int i) {
        // Only this fieldId sets bit 0x1 and returns true, which asks the framework to rebind; any
        // other id is ignored.
        if (i == Mode.OFF) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
