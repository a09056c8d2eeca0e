/*
 * Binding for an address row with no variables. mapBindings fills a five-slot array from the root
 * and four id-mapped views; the class keeps the root LinearLayout and hands the other four to
 * TextRowBinding. The dirty-flag methods only record that a rebind was requested and then clear
 * it.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import com.baijiahulian.tianxiao.base.R;

/**
 * Binding for a place row of the address search: name, the current-place mark, description and
 * divider. The root is at index 0.
 */
public class CellSelectAddressBinding extends TextRowBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The numbers are the array slots that mapBindings fills, and slot 0 is the root, so the
        // array needs 5 entries.
        sViewsWithIds.put(R.id.tv_name, 1);
        sViewsWithIds.put(R.id.tv_current, 2);
        sViewsWithIds.put(R.id.tv_description, 3);
        sViewsWithIds.put(R.id.view_divider, 4);
    }
    public long mDirtyFlags = -1L;
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public CellSelectAddressBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public CellSelectAddressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views go to the superclass in slot order 3, 2, 1, 4, that is description, current
        // mark, name, then divider; a change to the id table must keep this call in step.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Runs after the fields are set, so the requested rebind sees them; it replaces the
        // initial -1 with the single bit 0x1.
        invalidateAll();
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so executing only clears the flags, which keeps hasPendingBindings
            // false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
