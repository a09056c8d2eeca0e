/*
 * Data-binding class for one screen layout. It collects seven non-root views into an 8-slot array
 * by id and hands them to the parent binding. The layout has no variables or observed fields. Its
 * only state is one dirty flag, which invalidateAll sets and executeBindings clears, both under
 * the instance lock.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.marketing.sdk.R;

public class SendMessageBinding extends TxmActivityGroupSmsEditSmsBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers for the non-root views; slot 0 is the root LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tx_layout_title, 1);
        sViewsWithIds.put(R.id.ll_receiver, 2);
        sViewsWithIds.put(R.id.receivers, 3);
        sViewsWithIds.put(R.id.iv_arrow, 4);
        sViewsWithIds.put(R.id.tv_receivers, 5);
        sViewsWithIds.put(R.id.et_content, 6);
        sViewsWithIds.put(R.id.tv_size_hint, 7);
    }

    @NonNull
    public final LinearLayout rootLayout;
    public long mDirtyFlags;

    public SendMessageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array length: the root plus seven mapped slots.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public SendMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent constructor's parameter order, so slots appear out of numeric
        // order. The 0 is the number of observed fields.
        super(bindingComponent, root, 0, (EditText) bindings[6], (ImageView) bindings[4], (RelativeLayout) bindings[2], (TextView) bindings[3], (TextView) bindings[5], (TextView) bindings[7], (View) bindings[1]);
        // All bits are set, then narrowed to 1 by the invalidateAll call at the end.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Requests the first pass, which only clears the flag.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag means a pass is still due.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never mark the binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected, since the layout declares none.
        return false;
    }
}
