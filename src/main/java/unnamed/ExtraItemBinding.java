/*
 * Binds the extra-fee row layout, which has no variables. mapBindings collects the root and the
 * views listed in sViewsWithIds into a ten-slot array, and the second constructor casts each slot
 * into an ExtraBindingBase field. A dirty-flag word records whether a rebind is pending.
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
import com.baijiahulian.tianxiao.views.TXEditText;

/**
 * Binding of txe_layout_sign_up_extra: the extra-fee row views, bound by id; slot 0 is the root.
 */
public class ExtraItemBinding extends ExtraBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to a slot from 1 to 9. Slot 0 is the root, which is why mapBindings is
     * asked for 10 slots.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_extra, 1);
        sViewsWithIds.put(R.id.tv_extra_name, 2);
        sViewsWithIds.put(R.id.tv_extra_tag, 3);
        sViewsWithIds.put(R.id.tv_extra_delete, 4);
        sViewsWithIds.put(R.id.et_extra_count, 5);
        sViewsWithIds.put(R.id.tv_extra_minus_count, 6);
        sViewsWithIds.put(R.id.tv_extra_add_count, 7);
        sViewsWithIds.put(R.id.tv_extra_subtotal, 8);
        sViewsWithIds.put(R.id.tv_extra_type, 9);
    }

    /**
     * Starts at -1, so hasPendingBindings is true before the first bind. invalidateAll sets it to
     * 1 and executeBindings clears it.
     */
    public long mDirtyFlags = -1L;

    public ExtraItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    /**
     * Each cast assumes the view in that slot has this type; a mismatch throws ClassCastException.
     */
    public ExtraItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[0]
                , (LinearLayout) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TXEditText) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
        );
        // Clears the root's tag before setRootTag claims the root for this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Synchronized on this, so reads and writes of the flag word do not interleave.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so every id is refused.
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
