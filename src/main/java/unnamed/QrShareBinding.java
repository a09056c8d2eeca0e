/*
 * Binds a remote charge QR-code screen: a share area, a QR image with a reload text and a loading
 * row, a student name, a labelled share layout, a container and a cover view. The two-argument
 * constructor collects the views into an eleven-slot array and passes them to the superclass,
 * which exposes them as fields. No variables are bound, so the dirty flag only tracks whether a
 * rebind is pending.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.views.TXProgressBar;

public class QrShareBinding extends TxeActivityEnrollChargeRemoteBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Gives the id-mapped views slots 1 to 10. Slot 0 is absent and is filled from the
        // layout's binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_remote_charge_share, 1);
        sViewsWithIds.put(R.id.iv_remote_qr_code, 2);
        sViewsWithIds.put(R.id.tv_reload, 3);
        sViewsWithIds.put(R.id.ll_loading, 4);
        sViewsWithIds.put(R.id.pb_loading, 5);
        sViewsWithIds.put(R.id.tv_student_name, 6);
        sViewsWithIds.put(R.id.qr_code_share_layout, 7);
        sViewsWithIds.put(R.id.rl_label, 8);
        sViewsWithIds.put(R.id.fl_container, 9);
        sViewsWithIds.put(R.id.layout_cover, 10);
    }

    /**
     * Begins with every bit set, so the binding reports pending work until it is first executed.
     */
    public long dirtyFlags = -1L;

    public QrShareBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the ten id-mapped views plus the tagged slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    public QrShareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match its slot. For example, bindings[9] is fl_container and bindings[0]
        // is the tagged layout, so the argument order does not follow slot order.
        super(bindingComponent, root, 0, (FrameLayout) bindings[9], (ImageView) bindings[2], (View) bindings[10], (LinearLayout) bindings[4], (LinearLayout) bindings[1], (LinearLayout) bindings[0], (TXProgressBar) bindings[5], (RelativeLayout) bindings[7], (RelativeLayout) bindings[8], (TextView) bindings[3], (TextView) bindings[6]);
        // Clears the tag that let mapBindings find this layout; setRootTag then stores the binding
        // on the root.
        this.layoutPopular.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and requests a rebind, so one binding pass follows construction.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There is nothing to apply, so resetting the flag ends the pass.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses the same lock as executeBindings and hasPendingBindings, and requests the
            // rebind after the lock is released.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so a change never requests a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is reported as not handled.
        return false;
    }
}
