/*
 * Data-binding class for one pull record row. It pulls the root LinearLayout and three text views
 * (name, type, time) out of the inflated cell and exposes them as final fields for an adapter to
 * fill directly. Its dirty flag only tracks whether the initial, empty binding pass has run.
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

/**
 * Binding of txc_cell_lead_pull_record: one pull or push record (who, which way, when). It has no
 * variables, so nothing is ever bound.
 */
public class LeadPullRecordCellBinding extends ViewDataBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The three text views get slots 1 to 3 of the bindings array, in the order name, type,
        // time; the root takes slot 0.
        sViewsWithIds.put(R.id.tv_name, 1);
        sViewsWithIds.put(R.id.tv_type, 2);
        sViewsWithIds.put(R.id.tv_time, 3);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvType;
    @NonNull
    public final TextView tvTime;

    /**
     * Starts at -1 (all bits set), so the binding counts as pending until the first
     * executeBindings.
     */
    public long dirtyFlags = -1;

    public LeadPullRecordCellBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the number of binding slots: the root plus the three text views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public LeadPullRecordCellBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvName = (TextView) bindings[1];
        this.tvType = (TextView) bindings[2];
        // The casts rely on the slot numbers in sViewsWithIds; a changed layout view type would
        // fail here with a ClassCastException.
        this.tvTime = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so a pass only marks the binding clean; the texts are set by
            // whoever holds the fields.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work only between invalidateAll and the next binding pass.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is set under the lock before requestRebind schedules the pass that resets
            // it.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for any field: no observed data is bound.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected, so setting a variable has no effect.
        return false;
    }
}
