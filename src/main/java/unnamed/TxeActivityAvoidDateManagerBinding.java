/*
 * Binds a screen whose LinearLayout root holds a TXListView and an add TextView, and passes those
 * two views up to ListAddBinding. The short constructor lets mapBindings fill a three-slot array
 * from sViewsWithIds. The array constructor casts slots 1 and 2 to the list and text view, keeps
 * slot 0 as rootLayout and calls invalidateAll. dirtyFlags is the only state, each time under the
 * instance lock: invalidateAll sets it to 1 and requests a rebind, executeBindings sets it to 0,
 * and hasPendingBindings reports it while it is nonzero.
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

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.views.listview.TXListView;

/**
 * Binds a layout holding a list view and an add text view; it has no variables, so nothing is ever
 * bound.
 */
public class TxeActivityAvoidDateManagerBinding extends ListAddBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.listView, 1);
        sViewsWithIds.put(R.id.tv_add, 2);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Starts at -1 so every bit is set and the first binding pass runs; Q resets it to 1.
     */
    public long dirtyFlags = -1;

    public TxeActivityAvoidDateManagerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: index 0 is the root, 1 and 2 are the views mapped in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    @Override
    public void executeBindings() {
        synchronized (this) {
            // No view is written here; clearing the flag is the whole binding pass.
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the lock so a flag set by Q on another thread is seen.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Marks the binding dirty before Y schedules a rebind.
            dirtyFlags = 1;
        }
        requestRebind();
    }
    public TxeActivityAvoidDateManagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The list view in slot 1 and the add view in slot 2 go to ListAddBinding in that order.
        super(bindingComponent, root, 0
            , (TXListView) bindings[1]
            , (TextView) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the root's tag keeps it from being found again as a bound view.
        this.rootLayout.setTag(null);
        // setRootTag stores this binding on root, after the root's own tag has been cleared.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields, so nothing ever triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id, because the layout declares no variables.
        return false;
    }
}
