/*
 * Builds the search-choose binding from an inflated view tree. mapBindings walks the root view and
 * fills a four-slot array using the id table. The second constructor then casts each slot into the
 * inherited final fields, tags the root and marks everything dirty so that a first pass is queued.
 * With nothing observed, the dirty flag only records whether a rebind has been asked for.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.baijiahulian.tianxiao.crm.sdk.R;

/**
 * Binding for a layout with three id'd views and no bound variables. Because of that, a rebind
 * only clears the dirty flags.
 */
public class FragmentSearchChooseBindingImpl extends FragmentSearchChooseBinding {
    /**
     * No included layouts, so null is what mapBindings receives for them.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These ids map to binding slots 1 to 3. Slot 0 is always the root layout.
        sViewsWithIds.put(R.id.listView, 1);
        sViewsWithIds.put(R.id.tv_select, 2);
        sViewsWithIds.put(R.id.tv_confirm, 3);
    }
    /**
     * Starts as all bits set so the first check reports pending bindings.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final LinearLayout mRoot;

    public FragmentSearchChooseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the slot count: the root plus the three id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public FragmentSearchChooseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments must follow the superclass constructor's parameter order, which is why
        // tv_confirm (slot 3) comes before tv_select (slot 2).
        super(bindingComponent, root, 0
            , (com.baijiahulian.tianxiao.views.listview.TXListView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // The root's own tag is cleared before setRootTag attaches this binding to root.
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // Runs last so every field is assigned before requestRebind can schedule executeBindings.
        invalidateAll();
    }
    @Override
    public void executeBindings() {
        // Synchronized on this, like hasPendingBindings and invalidateAll, so the flag is read and
        // written consistently across threads.
        synchronized(this) {
                mDirtyFlags = 0x0L;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, so both the initial -1 and the 1 set by
            // invalidateAll qualify until executeBindings resets the flag to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Flag 1 marks the whole binding dirty, and requestRebind then schedules
            // executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no change ever needs a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells the caller that this layout has no variable with that id.
        return false;
    }
}
