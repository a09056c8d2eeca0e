/*
 * Binds the swipeable lesson-category management row. mapBindings collects the root and the seven
 * views listed in VIEW_IDS into an eight-slot array, and the second constructor hands them to
 * SwipeItemBinding by slot. The layout has no binding expressions or variables, so the dirty flag
 * only records that a pass is pending, and executeBindings just clears it.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.welive.sdk.R;
import com.daimajia.swipe.SwipeLayout;

public class TxwlItemLessonCategoryManageBinding extends SwipeItemBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    public static final SparseIntArray VIEW_IDS;
    public long dirtyFlags = -1L;
    public TxwlItemLessonCategoryManageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are eight slots: slot 0 is the root, and VIEW_IDS fills slots 1 to 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEW_IDS));
    }
    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.txc_ll, 1);
        VIEW_IDS.put(R.id.roster_edit_category, 2);
        VIEW_IDS.put(R.id.roster_delete_category, 3);
        VIEW_IDS.put(R.id.rl_content, 4);
        VIEW_IDS.put(R.id.tv_category_name, 5);
        VIEW_IDS.put(R.id.iv_category_drag, 6);
        VIEW_IDS.put(R.id.tx_category_line, 7);
    }
    public TxwlItemLessonCategoryManageBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // Each cast must match the view type behind that slot's id, for example slot 5
        // (tv_category_name) as TextView; a mismatch throws ClassCastException when the row is
        // built.
        super(bindingComponent, root, 0
                , (ImageView) objects[6]
                , (RelativeLayout) objects[4]
                , (TextView) objects[3]
                , (TextView) objects[2]
                , (SwipeLayout) objects[0]
                , (TextView) objects[5]
                , (View) objects[7]
                , (LinearLayout) objects[1]
        );
        // Clears the root's binding tag once the views are collected; setRootTag then ties the
        // root to this binding.
        this.swipeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }
    /**
     * Sets the flag rather than ORing it; any non-zero value is enough, since executeBindings has
     * nothing to apply.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }




    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
