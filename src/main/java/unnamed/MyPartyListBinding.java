/*
 * Data binding for a RelativeLayout root. The static table maps view ids to binding slots, and
 * mapBindings fills an 11-element array. The second constructor hands the views in slots 1 to 9 to
 * TxmFragmentMyPartyListBinding and keeps slot 0 as the root. It has no variables or observed
 * fields, so the dirty-flag methods only track whether executeBindings has run since the last
 * invalidateAll.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.baijiahulian.tianxiao.marketing.sdk.R;

/**
 * Data binding for the my-party list layout (same views as the template list); there are no variables, so binding only clears the
 * dirty flags.
 */
public class MyPartyListBinding extends TxmFragmentMyPartyListBinding  {
    /**
     * There are no included layouts, so mapBindings uses only the id table.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Each view id maps to its slot in the bindings array; slot 0 is the root, so 10 ids plus
        // the root give the count of 11 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv, 1);
        sViewsWithIds.put(R.id.ll_bottom, 2);
        sViewsWithIds.put(R.id.ll_filter, 3);
        sViewsWithIds.put(R.id.tv_filter, 4);
        sViewsWithIds.put(R.id.ll_popular, 5);
        sViewsWithIds.put(R.id.tv_popular, 6);
        sViewsWithIds.put(R.id.ll_time, 7);
        sViewsWithIds.put(R.id.tv_time, 8);
        sViewsWithIds.put(R.id.line, 9);
        sViewsWithIds.put(R.id.tx_layout_listview_lv, 10);
    }
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    /**
     * Starts at -1 so the binding reports pending work until executeBindings runs the first time.
     */
    public long mDirtyFlags = -1L;

    public MyPartyListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and puts each view with a mapped id into its slot,
        // so the casts in the other constructor depend on the view types in the layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public MyPartyListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which fits onFieldChange observing nothing.
        // The views go in the superclass constructor's parameter order rather than slot order, so
        // slot 9 comes first and the RecyclerView from slot 1 follows the four LinearLayouts.
        super(bindingComponent, root, 0
                , (android.view.View) bindings[9]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[7]
                , (android.support.v7.widget.RecyclerView) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[8]
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root tag is cleared before setRootTag marks the root as owned by this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and requests a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so running the bindings only clears the flags, under the same lock
            // the other methods use.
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
            // Only a single dirty bit is used; any nonzero value means a rebind is pending.
            mDirtyFlags = 1;
        }
        // Asks the framework to schedule executeBindings rather than running it here.
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected, since the binding has no variables.
        return false;
    }
}
