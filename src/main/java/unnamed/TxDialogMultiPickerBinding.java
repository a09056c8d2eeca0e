/*
 * Binds the multi picker dialog's views with no data expressions. mapBindings walks the root into
 * a five-slot array using the id table. The array constructor passes the button, close button,
 * list and title slots to TxDialogMultiPickerBindingBase, keeps slot 0 as the RelativeLayout root,
 * stores the binding on the root's tag and schedules the first pass. One dirty flag under the
 * instance lock records whether that pass is still pending.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.baijiahulian.tianxiao.base.R;

public class TxDialogMultiPickerBinding extends TxDialogMultiPickerBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each value is the view's index in the bindings array passed to the constructor.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.ib_close, 2);
        sViewsWithIds.put(R.id.listView, 3);
        sViewsWithIds.put(R.id.btn_complete, 4);
    }
    /**
     * Starting at -1 sets every dirty bit, so the first check reports changes still pending.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final android.widget.RelativeLayout mRootView;

    public TxDialogMultiPickerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 5 covers the root at index 0 plus the four views with ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public TxDialogMultiPickerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order, with the complete button first and
        // the title last, so the slots run 4, 2, 3, 1; the base stores none of them in fields.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageButton) bindings[2]
            , (com.baijiahulian.tianxiao.views.listview.TXListView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Slot 0 is the root view; the cast assumes it is a RelativeLayout.
        this.mRootView = (android.widget.RelativeLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        // Construction ends by setting the flag to 1 and requesting the first rebind.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No expressions exist, so resetting the flag is the whole pass.
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The read happens under the same lock as the writes in invalidateAll and
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only one dirty bit exists, and Q sets it before calling Y.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change leads to a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is reported as unhandled.
        return false;
    }
}
