/*
 * Data-binding class for a layout holding two grid views, which it hands to DualGridBinding.
 * mapBindings fills a three-slot array: slot 0 is read as the root LinearLayout, and slots 1 and 2
 * come from the static id table. With no variables, its only state is a dirty flag set by
 * invalidateAll and cleared by executeBindings.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.views.TXGridView;

public class GridFilterDataBinding extends DualGridBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gv_type, 1);
        sViewsWithIds.put(R.id.gv_status, 2);
    }

    /**
     * Initial -1 marks every bit dirty until the constructor's invalidateAll sets it to 1.
     */
    public long mDirtyFlags = -1;
    @NonNull
    public final LinearLayout rootLayout;

    public GridFilterDataBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public GridFilterDataBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 (gv_status) is passed before slot 1 (gv_type) to match DualGridBinding's
        // parameter order.
        super(bindingComponent, root, 0, (TXGridView) bindings[2], (TXGridView) bindings[1]);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing to evaluate; clearing the flag makes hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // The flag is set under the lock, then the framework is asked to schedule executeBindings.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so nothing is ever handled.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
