/*
 * Data-binding class for the pull record screen's layout. It takes the root LinearLayout and the
 * list view out of the inflated hierarchy and exposes them as final fields. The dirty-flag
 * bookkeeping only tracks whether the single initial binding pass has run.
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
import com.baijiahulian.tianxiao.views.listview.TXListView;

/**
 * Binding of txc_activity_lead_pull_record: the list of a lead's pull and push records. It has no
 * variables, so nothing is ever bound.
 */
public class LeadPullRecordBinding extends ViewDataBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Gives the list view slot 1 of the bindings array; the root fills slot 0 and needs no id
        // entry.
        sViewsWithIds.put(R.id.listView, 1);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TXListView listView;

    /**
     * -1 has every bit set, which marks the binding dirty from the start; the constructor's
     * invalidateAll then sets it to 1 until executeBindings clears it.
     */
    public long dirtyFlags = -1;

    public LeadPullRecordBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the number of binding slots: the root and the list view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public LeadPullRecordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag(root) stores this binding on the root view.
        this.rootLayout.setTag(null);
        this.listView = (TXListView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There are no values to apply, so a binding pass only resets the flags to 0.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the flag before requestRebind makes hasPendingBindings report true until the
            // scheduled pass clears it.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // false means no variable id is accepted, whatever is passed.
        return false;
    }
}
