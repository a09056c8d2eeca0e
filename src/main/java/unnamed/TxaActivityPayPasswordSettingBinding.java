/*
 * Binds the pay-password setting form. mapBindings fills a 7-slot array from sViewsWithIds. The
 * array constructor passes the two inputs, the line view and the two text buttons to
 * InputLayoutBinding and keeps the root LinearLayout. invalidateAll then starts the dirty-flag
 * cycle that executeBindings ends.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.account.sdk.R;

/**
 * Binding of txa_activity_pay_password_setting: the SMS code and the new pay password, the
 * get-code and submit buttons. It has no variables.
 */
public class TxaActivityPayPasswordSettingBinding extends InputLayoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot indexes read back by the constructor casts; the submit id is slot 5 and tv_get_code
        // is slot 6.
        sViewsWithIds.put(R.id.tx_layout_title, 1);
        sViewsWithIds.put(R.id.et_code, 2);
        sViewsWithIds.put(R.id.et_password, 3);
        sViewsWithIds.put(R.id.line_1, 4);
        sViewsWithIds.put(R.id.submit, 5);
        sViewsWithIds.put(R.id.tv_get_code, 6);
    }

    public long mDirtyFlags = -1L;

    @NonNull
    public final LinearLayout rootLayout;

    public TxaActivityPayPasswordSettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is the root slot plus the six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public TxaActivityPayPasswordSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // line_1 is cast only to View, so any view type there is accepted; submit (slot 5) is
        // passed before tv_get_code (slot 6), in that order.
        super(bindingComponent, root, 0, (EditText) bindings[2], (EditText) bindings[3], (View) bindings[4],
                (TextView) bindings[5], (TextView) bindings[6]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero, including the initial -1, means a pass is pending.
            return mDirtyFlags != 0;
        }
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted.
        return false;
    }
}
