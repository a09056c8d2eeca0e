/*
 * Data-binding class that collects a filter layout's views and hands them to DropDownBinding. The
 * static table ties each view id to a slot index, and mapBindings fills a six-slot array whose
 * slot 0 is read as the root LinearLayout. The binding declares no variables, so its only state is
 * a dirty flag that invalidateAll sets and executeBindings clears.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.listview.TXListView;

public class FilterDataBinding extends DropDownBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slot indexes 1 to 5 must match the indexes cast in the three-argument constructor; slot
        // 0 is left for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.drop_down_menu, 1);
        sViewsWithIds.put(R.id.hsv_filter, 2);
        sViewsWithIds.put(R.id.ll_filter, 3);
        sViewsWithIds.put(R.id.divider_filter, 4);
        sViewsWithIds.put(R.id.listView, 5);
    }

    /**
     * Starts at -1, with every bit set, so the binding counts as pending until invalidateAll sets
     * it to 1.
     */
    public long mDirtyFlags = -1;
    @NonNull
    public final LinearLayout rootLayout;

    public FilterDataBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 plus the five ids in the static table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public FilterDataBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow DropDownBinding's parameter order, not slot order, so the divider in
        // slot 4 comes before the menu in slot 1.
        super(bindingComponent, root, 0, (View) bindings[4], (TXDropDownMenu) bindings[1], (HorizontalScrollView) bindings[2], (TXListView) bindings[5], (LinearLayout) bindings[3]);
        rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag attaches this binding to the root view.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so executing only marks the binding clean.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so a change is always reported as unhandled.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected.
        return false;
    }
}
