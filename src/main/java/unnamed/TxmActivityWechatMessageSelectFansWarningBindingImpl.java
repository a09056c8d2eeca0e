/*
 * Binds the fans-selection warning layout without variables. sViewsWithIds places three id'd views
 * in slots 1 to 3 of a four-slot array, and the constructor keeps the root LinearLayout and passes
 * the rest to the superclass. mDirtyFlags tracks the single pending state, which executeBindings
 * clears.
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

import com.baijiahulian.tianxiao.marketing.sdk.R;

public class TxmActivityWechatMessageSelectFansWarningBindingImpl extends TxmActivityWechatMessageSelectFansWarningBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tx_layout_title, 1);
        sViewsWithIds.put(R.id.tv_continue_select, 2);
        sViewsWithIds.put(R.id.tv_re_select, 3);
    }
    /**
     * Read and written only inside synchronized(this) blocks, so invalidateAll, hasPendingBindings
     * and executeBindings see one consistent value.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final LinearLayout mRoot;

    public TxmActivityWechatMessageSelectFansWarningBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots in all: the root plus the three ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public TxmActivityWechatMessageSelectFansWarningBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered for the superclass: 2 and 3 become tvContinueSelect and tvReSelect,
        // and slot 1 (tx_layout_title) goes to the red parameter.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (View) bindings[1]
        );
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // Runs last and overwrites -1 with 1, so the binding stays pending until its first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single dirty bit marks the binding as needing a rebind. No variables exist, so
            // executeBindings only clears it.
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

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable as set, even though none is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields were declared (count 0), so field changes are always ignored.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
