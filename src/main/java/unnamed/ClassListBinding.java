/*
 * Data-binding class for a layout with no variables. The two-argument constructor maps the root's
 * views into a 12-slot array; the three-argument one passes slots 1–11 to the superclass and keeps
 * slot 0 as rootLayout. invalidateAll then schedules one rebind. executeBindings only clears the
 * dirty flag, so hasPendingBindings is true until that first pass and false afterwards.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;

public class ClassListBinding extends TxeActivityStudentCourseRecordBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to array slots 2–11; slots 0 and 1 are not id-mapped, yet the code casts slot
     * 0 to RelativeLayout and passes slot 1 as a LinearLayout.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cl_root, 2);
        sViewsWithIds.put(R.id.app_bar, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.top_bg, 5);
        sViewsWithIds.put(R.id.listView, 6);
        sViewsWithIds.put(R.id.ll_bottom, 7);
        sViewsWithIds.put(R.id.tv_schedule, 8);
        sViewsWithIds.put(R.id.divider_schedule, 9);
        sViewsWithIds.put(R.id.tv_transfer, 10);
        sViewsWithIds.put(R.id.tv_quit, 11);
    }
    // views
    @NonNull
    public final RelativeLayout rootLayout;
    // variables
    public long mDirtyFlags = -1L;

    /**
     * The count 12 is the highest slot index, 11, plus one. mDirtyFlags starts at -1, so pending
     * bindings are reported even before invalidateAll narrows the flag to 1.
     */
    public ClassListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public ClassListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.support.design.widget.AppBarLayout) bindings[3]
                , (android.support.design.widget.CoordinatorLayout) bindings[2]
                , (com.baijiahulian.tianxiao.views.TXDivider) bindings[9]
                , (LinearLayout) bindings[1]
                , (com.baijiahulian.tianxiao.views.listview.TXListView) bindings[6]
                , (LinearLayout) bindings[7]
                , (android.support.v7.widget.Toolbar) bindings[4]
                , (View) bindings[5]
                , (TextView) bindings[11]
                , (TextView) bindings[8]
                , (TextView) bindings[10]
        );
        this.contentLayout.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag attaches this binding to the root view, so data-binding lookups on that view
        // return this object.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields, no field change ever needs a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing to apply; clearing the flags lets hasPendingBindings() report no pending changes.
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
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
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted; every call reports that the variable was not set.
        return false;
    }
}
