/*
 * Binds the category screen: state views for error, empty, no network, loading and list, an add
 * button and a RecyclerView, all mapped by id. With no variables, executeBindings only clears the
 * dirty flags, and choosing which state view shows is left to the code using these fields.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import com.baijiahulian.tianxiao.welive.sdk.R;

public class WeliveCategoryBinding extends ViewDataBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers must match the casts in the second constructor; slot 0 is the root.
        sViewsWithIds.put(R.id.layout_error, 1);
        sViewsWithIds.put(R.id.layout_empty, 2);
        sViewsWithIds.put(R.id.layout_error_no_network, 3);
        sViewsWithIds.put(R.id.layout_loading, 4);
        sViewsWithIds.put(R.id.layout_list, 5);
        sViewsWithIds.put(R.id.btn_add_category, 6);
        sViewsWithIds.put(R.id.txwl_welive_category_rv, 7);
    }
    /**
     * All bits are set at construction, so a binding stays pending until the first
     * executeBindings.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final LinearLayout mboundView0;
    @NonNull
    public final View layoutError;
    @NonNull
    public final View layoutEmpty;
    @NonNull
    public final View layoutErrorNoNetwork;
    @NonNull
    public final View layoutLoading;
    @NonNull
    public final View layoutList;
    @NonNull
    public final View btnAddCategory;
    @NonNull
    public final RecyclerView txwlWeliveCategoryRv;

    public WeliveCategoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root plus seven mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public WeliveCategoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0);
        this.layoutError = (View) bindings[1];
        this.layoutEmpty = (View) bindings[2];
        this.layoutErrorNoNetwork = (View) bindings[3];
        this.layoutLoading = (View) bindings[4];
        this.layoutList = (View) bindings[5];
        this.btnAddCategory = (View) bindings[6];
        // Only this view is cast to a concrete type; the others are plain View, so callers cast
        // them if they need more.
        this.txwlWeliveCategoryRv = (RecyclerView) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x1 and asks for a rebind, which ends in executeBindings clearing it
                // again.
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
