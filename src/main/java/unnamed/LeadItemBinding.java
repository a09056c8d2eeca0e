/*
 * View binding for a lead list item. mapBindings fills a nine-slot array with the root layout at
 * slot 0 and the views listed in sViewsWithIds at slots 1 to 8, and the constructor passes these
 * to LeadItemBindingBase. The layout declares no variables, so setVariable and onFieldChange
 * return false and executeBindings only clears the dirty flag.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.crm.sdk.R;

public class LeadItemBinding extends LeadItemBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array; these slots must match the indices
        // the second constructor casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_lead_name, 1);
        sViewsWithIds.put(R.id.ll_info_layout, 2);
        sViewsWithIds.put(R.id.tv_main_info, 3);
        sViewsWithIds.put(R.id.view_divider, 4);
        sViewsWithIds.put(R.id.tv_sub_info, 5);
        sViewsWithIds.put(R.id.fl_status, 6);
        sViewsWithIds.put(R.id.tv_lead_status, 7);
        sViewsWithIds.put(R.id.tv_lead_pull, 8);
    }

    @NonNull
    public final RelativeLayout rootLayout;
    public long dirtyFlags;

    public LeadItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the slot count: the root plus the eight ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public LeadItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the slots in sViewsWithIds, e.g. slot 6 (fl_status) is cast to
        // FrameLayout and slot 4 (view_divider) to a plain View.
        super(bindingComponent, root, 0, (FrameLayout) bindings[6], (LinearLayout) bindings[2], (TextView) bindings[1], (TextView) bindings[8], (TextView) bindings[7], (TextView) bindings[3], (TextView) bindings[5], (View) bindings[4]);
        this.dirtyFlags = -1L;
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 1 and requests a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (this.dirtyFlags != 0L);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
