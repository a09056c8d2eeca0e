/*
 * Binds the share dialog layout with no data expressions. mapBindings walks the root into a
 * four-slot array using the id table. The array constructor hands the cancel button, empty area
 * and container to TxFragmentShareDialogBinding, keeps slot 0 as the LinearLayout root and
 * schedules a first pass. The dirty flag, guarded by the instance lock, is set to 1 by
 * invalidateAll and cleared by executeBindings, and hasPendingBindings reports whether it is
 * nonzero.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baijiahulian.tianxiao.base.R;

public class TxFragmentShareDialogBindingImpl extends TxFragmentShareDialogBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array; slot 0 is the root layout, so the
        // array passed to the view lookup has 4 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.empty, 1);
        sViewsWithIds.put(R.id.rl_container, 2);
        sViewsWithIds.put(R.id.btn_cancel, 3);
    }

    /**
     * Holds slot 0, the root view passed to the constructor.
     */
    @SuppressWarnings("unused")
    @NonNull
    public final LinearLayout layout;

    /**
     * Starts at -1 so every bit is dirty before the first rebind; only bit 1 is ever set again.
     */
    public long mDirtyFlags = -1L;

    public TxFragmentShareDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Worked example: R.id.btn_cancel maps to 3, so the cancel Button is bindings[3] and
        // becomes btnCancel.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public TxFragmentShareDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots 3, 1 and 2 must match the ids put into sViewsWithIds; a mismatch gives a
        // failed cast or the wrong view.
        super(bindingComponent, root, 0
                , (Button) bindings[3]
                , (View) bindings[1]
                , (RelativeLayout) bindings[2]
        );
        // The cast fails with ClassCastException if the layout root is not a LinearLayout.
        this.layout = (LinearLayout) bindings[0];
        // The tag is cleared after the views are looked up, so it does not linger on the root
        // layout.
        this.layout.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }


    // clears the dirty flags
    @Override
    public void executeBindings() {
        // Dirty flags are read and written under this lock so that a rebind request from another
        // thread is not lost.
        synchronized (this) {
            // No expressions exist, so clearing the flag is the whole pass.
            mDirtyFlags = 0;
        }

    }

    // whether any binding is still dirty
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }


    // marks everything dirty and requests a rebind
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks a pass as pending; the constructor's call replaces the -1
            // start value with 1.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Returns false because this layout has no observable fields that could change.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every variable id returns false.
        return false;
    }
}
