/*
 * Binds a recharge layout with a title view, an amount EditText and a charge TextView, and
 * declares no variables. The View constructor maps three IDs into a four-slot array whose slot 0
 * is the root RelativeLayout. The array constructor passes those casts to the superclass, which
 * holds the root as rootLayout. Dirty flags only record whether a rebind is pending: invalidateAll
 * sets bit 1 and schedules a rebind, and executeBindings clears the flags.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;

public class RechargeBinding extends RechargeLayoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_title, 1);
        sViewsWithIds.put(R.id.et_money, 2);
        sViewsWithIds.put(R.id.tv_charge, 3);
    }
    /**
     * The initial value -1 has all bits set, so a rebind counts as pending until executeBindings
     * runs.
     */
    public long mDirtyFlags = -1L;

    public RechargeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public RechargeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[2]
            , (android.view.View) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            );
        // rootLayout is the superclass field filled from bindings[0]; its tag is cleared before
        // setRootTag attaches this binding to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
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
