/*
 * Concrete binding for a layout with a drop-down menu and a list, with no bound variables. The
 * two-argument constructor lets mapBindings gather the root and the three views with ids into a
 * four-slot array. The array constructor passes the menu, the list and the title view to
 * DropMenuBinding and keeps the root itself. mDirtyFlags is the only state: invalidateAll sets it
 * to 1 and requests a rebind, executeBindings clears it, and hasPendingBindings reports whether it
 * is nonzero, each under the object lock.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;
import com.baijiahulian.tianxiao.views.listview.TXListView;
import com.baijiahulian.tianxiao.welive.sdk.R;

/**
 * Data binding for a list page with a drop-down menu. It holds no variables, so binding only
 * clears the dirty flag.
 */
public class TxwlActivityLessonStudentListBinding extends DropMenuBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The indexes must match the casts in the three-argument constructor.
        sViewsWithIds.put(R.id.tx_layout_title, 1);
        sViewsWithIds.put(R.id.dropDownMenu, 2);
        sViewsWithIds.put(R.id.listView, 3);
    }

    @NonNull
    public final LinearLayout rootLayout;
    /**
     * Holds -1 only until the constructor's invalidateAll replaces it with 1.
     */
    public long mDirtyFlags = -1;

    public TxwlActivityLessonStudentListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the root plus the three ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    /**
     * Slot 2 (dropDownMenu) is cast to TXDropDownMenu, slot 3 (listView) to TXListView and slot 1
     * (tx_layout_title) is passed as a plain View; a cast throws if the layout holds another view
     * type there.
     */
    public TxwlActivityLessonStudentListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TXDropDownMenu) bindings[2]
                , (TXListView) bindings[3]
                , (View) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first rebind is scheduled.
        invalidateAll();
    }

    /**
     * After this runs, hasPendingBindings returns false until invalidateAll is called again.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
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

    /**
     * Nothing is observed, so a field change never asks for a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No variable ids are recognised, so any variable set on this binding returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
