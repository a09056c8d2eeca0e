/*
 * Concrete binding for the QR code screen. The two-argument constructor asks mapBindings for
 * eleven slots, and the three-argument one casts each slot to the type the base class expects and
 * passes it up. The root LinearLayout is kept in its own field. Without variables, the binding
 * tracks one dirty bit: invalidateAll sets it and requests a rebind, and executeBindings clears
 * it.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.baijia.gaotuup.R;

/**
 * Data binding for the mini-program QR code screen, with ten ID-bound views and the root and no
 * variables.
 */
public class TxpActivityMpQrCodeBindingImpl extends TxpActivityMpQrCodeBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These indexes have to match the casts in the three-argument constructor; index 0 is the
        // root, giving 11 slots in all.
        sViewsWithIds.put(R.id.tx_layout_title, 1);
        sViewsWithIds.put(R.id.rl_root, 2);
        sViewsWithIds.put(R.id.rl_mp_share_img, 3);
        sViewsWithIds.put(R.id.iv_org_logo, 4);
        sViewsWithIds.put(R.id.tv_org_name, 5);
        sViewsWithIds.put(R.id.rl_mp_code, 6);
        sViewsWithIds.put(R.id.iv_mp_code, 7);
        sViewsWithIds.put(R.id.iv_org_card_logo, 8);
        sViewsWithIds.put(R.id.tv_scan_label, 9);
        sViewsWithIds.put(R.id.tv_sign_in_label, 10);
    }
    @NonNull
    public final LinearLayout rootLayout;

    public TxpActivityMpQrCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count sizes the array that the constructor's casts index into, covering slots 0 to
        // 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * Example: slot 1 holds the view found by R.id.tx_layout_title and is passed last, as the base
     * class's txLayoutTitle.
     */
    public TxpActivityMpQrCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The view arguments follow the order of the base class parameters, not the index order,
        // for example the image at index 7 comes first.
        super(bindingComponent, root, 0
            , (com.baijiahulian.common.image.CommonImageView) bindings[7]
            , (com.baijiahulian.common.image.CircleImageView) bindings[8]
            , (com.baijiahulian.common.image.CommonImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[1]
            );
        // Slot 0 must be a LinearLayout, or this cast throws ClassCastException.
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings read, so the root view is not matched again.
        this.rootLayout.setTag(null);
        // Ties the binding to the root view before the first rebind is requested.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Field initialisers run before the constructor body. So mDirtyFlags, declared further down
     * with all bits set, already holds that value when this narrows it to 0x1 and schedules
     * executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit for invalidate all, since this layout has no observable fields.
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
        // Any flag that is not zero counts as pending; the flags are read under the same lock that
        // writes them.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observed fields were registered, so there is never a change to report.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, this only resets the dirty state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, because the layout declares no variables.
        return false;
    }
}
