/*
 * Maps the receiver-selection layout into an eight-slot array and hands it to the superclass,
 * keeping only the root LinearLayout itself. dirtyFlags is guarded by synchronized(this).
 * invalidateAll sets it to 1, executeBindings clears it, and hasPendingBindings tests it for
 * nonzero.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.marketing.sdk.R;

/**
 * Binding with no observed fields. It only maps the views, so executeBindings has nothing to
 * write.
 */
public class TxmActivityWechatMessageSelectReceiverBindingImpl extends TxmActivityWechatMessageSelectReceiverBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewsWithIds;
    static {
        // Map layout ids to slots 1 to 7. Slot 0 is the root, and 8 slots are passed to
        // mapBindings.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tx_layout_title, 1);
        viewsWithIds.put(R.id.iv_student, 2);
        viewsWithIds.put(R.id.tv_student_tip, 3);
        viewsWithIds.put(R.id.iv_class, 4);
        viewsWithIds.put(R.id.tv_class_tip, 5);
        viewsWithIds.put(R.id.iv_fans, 6);
        viewsWithIds.put(R.id.tv_fans_tip, 7);
    }
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Starts at -1, then the constructor's invalidateAll call replaces it with 1.
     */
    public long dirtyFlags = -1L;

    public TxmActivityWechatMessageSelectReceiverBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the array once; the other constructor only reads from it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }
    /**
     * Slots are read out of order to fit the superclass parameters: ivClass takes 4, ivFans 6,
     * ivStudent 2, tvClassTip 5, tvFansTip 7, tvStudentTip 3, and divider takes slot 1, the title
     * view.
     */
    public TxmActivityWechatMessageSelectReceiverBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            ,
            (ImageView) bindings[4]
            ,
            (ImageView) bindings[6]
            ,
            (ImageView) bindings[2]
            ,
            (TextView) bindings[5]
            ,
            (TextView) bindings[7]
            ,
            (TextView) bindings[3]
            ,
            (View) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // The root tag is cleared after capture, and setRootTag links the root view to this
        // binding before the first invalidation.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This single bit only marks that a binding pass is pending.
                dirtyFlags = 0x1L;
        }
        // requestRebind schedules a pass that ends in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    public void executeBindings() {
        // With nothing to bind, clearing the flags is all it takes to end the pending state.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is rejected.
        return false;
    }
}
