/*
 * Data binding class for a layout with no variables. It maps the root and three views with ids
 * into fixed slots, and exposes them as final fields. Its dirty-flag methods only track whether a
 * first binding pass is still pending. Setting variables and observing fields always do nothing
 * and return false.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import com.baijiahulian.tianxiao.uikit.fields.TXCustomFieldsLayout;

import com.baijiahulian.tianxiao.erp.sdk.R;

/**
 * Binding of txe_cell_sign_up_custom_fields: loading and error panels and the custom fields form of the sign-up page. Slot 0 is the root LinearLayout.
 */
public class SignUpCustomFieldsBinding extends ViewDataBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slots 1 to 3 follow the root in slot 0.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_loading, 1);
        sViewsWithIds.put(R.id.ll_error, 2);
        sViewsWithIds.put(R.id.layout_custom_fields, 3);
    }

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout llLoading;
    @NonNull
    public final LinearLayout llError;
    @NonNull
    public final TXCustomFieldsLayout layoutCustomFields;

    /**
     * Starts as -1, so the binding reports pending work until executeBindings first clears it.
     */
    public long mDirtyFlags = -1L;

    public SignUpCustomFieldsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 4 is the root plus the three views listed in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public SignUpCustomFieldsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag attaches this binding to the root view.
        this.rootLayout.setTag(null);
        this.llLoading = (LinearLayout) bindings[1];
        this.llError = (LinearLayout) bindings[2];
        this.layoutCustomFields = (TXCustomFieldsLayout) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With no variables there is just the one flag bit, so marking everything dirty sets
            // it to 1.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There is nothing to write into the views, so a binding pass only clears the flags.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every variable id is rejected.
        return false;
    }
}
