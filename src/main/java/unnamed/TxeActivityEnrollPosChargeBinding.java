/*
 * Concrete binding for the POS charge layout. mapBindings finds the root and two id'd text views,
 * which go to TwoTextBinding. The dirty flag set by invalidateAll is only cleared again by
 * executeBindings, since nothing is bound.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import com.baijiahulian.tianxiao.erp.sdk.R;

/**
 * Binding of txe_activity_enroll_pos_charge: the views of the TwoTextBinding layout, bound by id.
 */
public class TxeActivityEnrollPosChargeBinding extends TwoTextBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // tv_pos_guide fills slot 1 and tv_refresh_status fills slot 2, so they become the first
        // and second TextView arguments below.
        sViewsWithIds.put(R.id.tv_pos_guide, 1);
        sViewsWithIds.put(R.id.tv_refresh_status, 2);
    }

    public long mDirtyFlags = -1L;

    public TxeActivityEnrollPosChargeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root plus the two text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public TxeActivityEnrollPosChargeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        ((View) bindings[0]).setTag(null);
        // The root's tag was cleared first, so setRootTag can tag it with this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that invalidateAll and executeBindings take when writing
            // the flag.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
