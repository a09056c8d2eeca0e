/*
 * Binds a transaction item: a RelativeLayout root plus five TextViews found by id (time, name,
 * type, money, name info) that go to the base class. No variables or observable fields exist, so
 * binding only tracks one dirty flag, which construction and invalidateAll set and executeBindings
 * clears.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;

public class TransactionItemBinding extends TransactionBindingBase
{
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * -1 sets every bit, so a rebind is pending from the start.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final RelativeLayout mRoot;

    // Maps view ids to their slot in the bindings array; slot 0 is the root.
    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.tv_time, 1);
        TransactionItemBinding.sViewsWithIds.put(R.id.tv_name, 2);
        TransactionItemBinding.sViewsWithIds.put(R.id.tv_type, 3);
        TransactionItemBinding.sViewsWithIds.put(R.id.tv_money, 4);
        TransactionItemBinding.sViewsWithIds.put(R.id.tv_name_info, 5);
    }
    public TransactionItemBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 6 is the root plus the five ids in slots 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, TransactionItemBinding.sIncludes, TransactionItemBinding.sViewsWithIds));
    }
    public TransactionItemBinding(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        // The base order differs from slot order: money 4, name 2, name info 5, time 1, type 3.
        // The 0 is the count of observable fields.
        super(bindingComponent, root, 0, (TextView) array[4], (TextView) array[2], (TextView) array[5], (TextView) array[1], (TextView) array[3]);
        this.mRoot = (RelativeLayout) array[0];
        // Clears the layout tag used during mapping before setRootTag attaches this binding.
        this.mRoot.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    // No bound variables: only the dirty flags are cleared.
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return false || this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
