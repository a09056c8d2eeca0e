/*
 * Concrete binding for the comment record layout. mapBindings collects the root and eight id'd
 * views into an array, the constructor hands them to the superclass and keeps the root, and
 * invalidateAll then schedules the first rebind. No variables or observed fields exist, so the
 * dirty flag is the only state, and every method touching it locks on this.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.baijiahulian.tianxiao.erp.sdk.R;

public class TxeActivityCommentRecordBindingImpl extends TxeActivityCommentRecordBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root layout; ids fill slots 1 to 8, hence the array size of 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.drop_menu, 1);
        sViewsWithIds.put(R.id.hsv_filter, 2);
        sViewsWithIds.put(R.id.ll_filter, 3);
        sViewsWithIds.put(R.id.divider_filter, 4);
        sViewsWithIds.put(R.id.ll_statistics, 5);
        sViewsWithIds.put(R.id.tv_count, 6);
        sViewsWithIds.put(R.id.tv_score, 7);
        // The list view sits in slot 8 but is passed to a superclass parameter that is not kept.
        // The same happens to ll_statistics in slot 5.
        sViewsWithIds.put(R.id.listView, 8);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * Starts at -1, with every bit set, so the binding counts as pending even before invalidateAll
     * runs.
     */
    public long mDirtyFlags = -1L;

    public TxeActivityCommentRecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 must stay one more than the highest index used above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public TxeActivityCommentRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass constructor, not the slot numbers, so each cast
        // picks its slot explicitly.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu) bindings[1]
            , (android.widget.HorizontalScrollView) bindings[2]
            , (com.baijiahulian.tianxiao.views.listview.TXListView) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // The root is taken from slot 0 and kept only here, since the superclass has no field for
        // it.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                // Nothing is bound, so executing bindings only resets the dirty flag.
                mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returning inside the synchronized block reads the flag under the same lock the
            // writers hold.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting a nonzero flag makes hasPendingBindings true until the next
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
