/*
 * Data binding for a receipt-and-refund layout that has no binding variables. The constructor maps
 * a FrameLayout root and eleven id-tagged views into an array and passes the eleven views to
 * BaseReceiptRefundBinding as typed fields. A single dirty flag tracks whether a rebind is
 * pending: invalidateAll sets it and requests a rebind, and executeBindings only clears it because
 * the layout has no expressions.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.baijiahulian.tianxiao.erp.sdk.R;

public class ReceiptRefundBinding extends BaseReceiptRefundBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    @NonNull
    public final FrameLayout rootLayout;
    /**
     * Starts at -1 and is set to 1 by the constructor's invalidateAll; hasPendingBindings reports
     * true for any nonzero value.
     */
    public long mDirtyFlags = -1L;

    static {
        viewsWithIds.put(R.id.rl_content, 1);
        viewsWithIds.put(R.id.tv_increase, 2);
        viewsWithIds.put(R.id.tv_increase_value, 3);
        viewsWithIds.put(R.id.tv_time, 4);
        viewsWithIds.put(R.id.ll_content, 5);
        viewsWithIds.put(R.id.ll_receipt, 6);
        viewsWithIds.put(R.id.tv_receipt_value, 7);
        viewsWithIds.put(R.id.ll_refund, 8);
        viewsWithIds.put(R.id.tv_refund_value, 9);
        viewsWithIds.put(R.id.rv_receipt, 10);
        viewsWithIds.put(R.id.rv_refund, 11);
    }

    public ReceiptRefundBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // 12 is the array size: the root plus the eleven ids registered above.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 12, includes, viewsWithIds));
    }

    public ReceiptRefundBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // The views go to the superclass in alphabetical order of their ids, not in slot order.
        // That gives slots 5, 6, 8, 1, 10, 11, 2, 3, 7, 9 and then 4; adding an id means changing
        // both this order and the superclass constructor.
        super(bindingComponent, view, 0
                , (android.widget.LinearLayout) objects[5]
                , (android.widget.LinearLayout) objects[6]
                , (android.widget.LinearLayout) objects[8]
                , (android.widget.RelativeLayout) objects[1]
                , (android.support.v7.widget.RecyclerView) objects[10]
                , (android.support.v7.widget.RecyclerView) objects[11]
                , (android.widget.TextView) objects[2]
                , (android.widget.TextView) objects[3]
                , (android.widget.TextView) objects[7]
                , (android.widget.TextView) objects[9]
                , (android.widget.TextView) objects[4]
        );
        this.rootLayout = (android.widget.FrameLayout) objects[0];
        // The root's tag is cleared, and setRootTag then tags the inflated view with this binding.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // With no expressions to evaluate, running the bindings only marks the binding as
            // clean.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // requestRebind is called after the synchronized block, so only the flag write happens
        // under the lock.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        // There are no observable fields to watch, so every change report is declined.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false reports that the variable id was not accepted, since the layout declares
        // none.
        return false;
    }
}
