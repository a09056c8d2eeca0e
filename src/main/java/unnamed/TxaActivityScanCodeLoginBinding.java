/*
 * Binds the scan-code login confirmation screen. mapBindings fills a 4-slot array from three ids.
 * The array constructor passes the button, round avatar and title to ActionButtonsBinding, with
 * null for two parameters it does not fill. It then keeps the root LinearLayout and requests a
 * first pass.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.account.sdk.R;
import com.baijiahulian.tianxiao.views.TXRoundImageView;

/**
 * Binding of txa_activity_scan_code_login: the campus logo and name and the confirm button. It has
 * no variables.
 */
public class TxaActivityScanCodeLoginBinding extends ActionButtonsBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot indexes used by the casts: button is 1, avatar 2 and title 3.
        sViewsWithIds.put(R.id.button, 1);
        sViewsWithIds.put(R.id.avatar, 2);
        sViewsWithIds.put(R.id.title, 3);
    }

    public long mDirtyFlags = -1L;

    @NonNull
    public final LinearLayout rootLayout;

    public TxaActivityScanCodeLoginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus three ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public TxaActivityScanCodeLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The ImageButton and View arguments are null literals cast to their types, so the
        // superclass receives null for both; the casts pin the literals to those parameter types.
        super(bindingComponent, root, 0, (Button) bindings[1], (TXRoundImageView) bindings[2],
                (ImageButton) null, (View) null, (TextView) bindings[3]);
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
            // True from construction until executeBindings clears the flag.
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
        // Refuses every variable id.
        return false;
    }
}
