/*
 * Concrete binding for the choose-fans layout. mapBindings resolves the root and three id-tagged
 * views into a four-slot array, and the constructor casts those slots and passes them up to
 * TxcActivityChooseFansBinding; the root LinearLayout is kept here. dirtyFlags is the only mutable
 * state: invalidateAll sets it and schedules a rebind, executeBindings clears it, and
 * hasPendingBindings reads it, all under the object's monitor. Since the layout binds no variables
 * and observes no fields, a binding pass has nothing to do except clear the flag.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.views.listview.TXListView;

public class TxcActivityChooseFansBindingImpl extends TxcActivityChooseFansBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // The values are binding slots; slot 0 is the root layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tx_layout_title, 1);
        sViewsWithIds.put(R.id.listView, 2);
        sViewsWithIds.put(R.id.tv_confirm, 3);
    }

    @NonNull
    public final LinearLayout rootLayout;
    /**
     * Java's default of 0 lasts only until the constructor writes -1 and then invalidateAll writes
     * 1. Every access in this class holds the object's lock.
     */
    public long dirtyFlags;

    public TxcActivityChooseFansBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the binding array size: the root plus three views with ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public TxcActivityChooseFansBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indexes here must match the values registered in sViewsWithIds.
        super(bindingComponent, root, 0, (TXListView) bindings[2], (TextView) bindings[3], (View) bindings[1]);
        // All bits set until invalidateAll resets the flags to 1 below.
        this.dirtyFlags = -1L;
        // Slot 0 is the root and is cast to LinearLayout, so a layout with a different root type
        // fails here with ClassCastException.
        this.rootLayout = (LinearLayout) bindings[0];
        // The root tag is cleared so setRootTag can mark this view as a binding root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This is called last, after the root tag is set, so the rebind it requests runs against a
        // fully built binding.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No variables are bound, so executing only clears the dirty state.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only the 0 written by executeBindings reports no pending work; both -1 and 1 return
            // true.
            return (this.dirtyFlags != 0L);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // requestRebind runs outside the synchronized block, so the lock covers only the flag
        // write.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected with false, because nothing in this layout takes a
        // variable.
        return false;
    }
}
