/*
 * Data binding class for a layout holding a list view and a selected-info view inside a root
 * linear layout. It declares no variables or expressions, so its binding pass only resets the
 * dirty flag. The constructor finds the views once through mapBindings, passes the list and info
 * views to the superclass, and keeps the root layout itself.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.ui.repo.TXRepoFileSelectedInfoView;
import com.baijiahulian.tianxiao.views.listview.TXListView;

public class ListWithSelectedInfoBinding extends RepoFileBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Values are slots in the array filled by mapBindings; slot 0 is the root, hence the array
        // size of 3 below.
        sViewsWithIds.put(R.id.listView, 1);
        sViewsWithIds.put(R.id.tx_selected_info, 2);
    }

    @NonNull
    public final LinearLayout rootLayout;

    public ListWithSelectedInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public ListWithSelectedInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TXListView) bindings[1]
                , (TXRepoFileSelectedInfoView) bindings[2]
        );
        // The root layout is kept in this class, while the superclass receives only slots 1 and 2.
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag used to locate the root while mapping views.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 marks the layout dirty; requestRebind schedules executeBindings, which clears
            // it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing to bind, so executing only resets the flags and hasPendingBindings then
            // reports false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, since the layout declares no variables.
        return false;
    }
}
