/*
 * Binds the homework detail layout to the view fields of its
 * TxeActivityClassZoomHomeworkDetailBinding superclass; the root is a RelativeLayout with 27
 * id-tagged child views. The static id table tells mapBindings which slot each view goes into. The
 * second constructor then casts each slot to the type the superclass expects. The layout has no
 * variables or expressions, so the lifecycle methods only track one dirty flag: invalidateAll sets
 * it and asks for a rebind, and executeBindings clears it without touching any view.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.baijiahulian.tianxiao.erp.sdk.R;

public class HomeworkDetailBinding extends TxeActivityClassZoomHomeworkDetailBinding {

    /**
     * There are no included layouts, so mapBindings is given null for them.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the ids
     * fill slots 1 to 27.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.ll_circle_conner, 2);
        sViewsWithIds.put(R.id.cl_root, 3);
        sViewsWithIds.put(R.id.app_bar, 4);
        sViewsWithIds.put(R.id.ll_error, 5);
        sViewsWithIds.put(R.id.ll_loading, 6);
        sViewsWithIds.put(R.id.rl_info, 7);
        sViewsWithIds.put(R.id.rl_answer, 8);
        sViewsWithIds.put(R.id.ll_answer_title, 9);
        sViewsWithIds.put(R.id.rt_answer_content, 10);
        sViewsWithIds.put(R.id.ll_answer_expand, 11);
        sViewsWithIds.put(R.id.vw_answer_mask, 12);
        sViewsWithIds.put(R.id.tv_answer_expand, 13);
        sViewsWithIds.put(R.id.ll_homework, 14);
        sViewsWithIds.put(R.id.tv_title, 15);
        sViewsWithIds.put(R.id.iv_teacher, 16);
        sViewsWithIds.put(R.id.tv_teacher, 17);
        sViewsWithIds.put(R.id.tv_time, 18);
        sViewsWithIds.put(R.id.rt_homework_content, 19);
        sViewsWithIds.put(R.id.ll_homework_expand, 20);
        sViewsWithIds.put(R.id.vw_homework_mask, 21);
        sViewsWithIds.put(R.id.tv_homework_expand, 22);
        sViewsWithIds.put(R.id.tv_bottom, 23);
        sViewsWithIds.put(R.id.rl_add_answer, 24);
        sViewsWithIds.put(R.id.toolbar, 25);
        sViewsWithIds.put(R.id.viewpager_indicator, 26);
        sViewsWithIds.put(R.id.viewpager, 27);
    }

    /**
     * Starts as -1, with all bits set, so hasPendingBindings reports true even before the
     * constructor's invalidateAll sets it to 1.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final RelativeLayout rootLayout;

    public HomeworkDetailBinding(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 slots: the root in slot 0 plus the 27 ids in the table above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    public HomeworkDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the superclass constructor. Each slot number comes from
        // the table (app_bar is 4, viewpager is 27), so any change to the table needs the same
        // change here.
        super(bindingComponent, root, 0
                , (android.support.design.widget.AppBarLayout) bindings[4]
                , (android.support.design.widget.CoordinatorLayout) bindings[3]
                , (com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView) bindings[16]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.LinearLayout) bindings[20]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.RelativeLayout) bindings[24]
                , (android.widget.RelativeLayout) bindings[8]
                , (android.support.constraint.ConstraintLayout) bindings[7]
                , (com.baijiahulian.tianxiao.uikit.richtext.TXRichTextView) bindings[10]
                , (com.baijiahulian.tianxiao.uikit.richtext.TXRichTextView) bindings[19]
                , (android.view.View) bindings[1]
                , (android.support.v7.widget.Toolbar) bindings[25]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[15]
                , (com.baijiahulian.tianxiao.views.UnScrollViewPager) bindings[27]
                , (com.baijiahulian.tianxiao.views.PagerSlidingTabStrip) bindings[26]
                , (android.view.View) bindings[12]
                , (android.view.View) bindings[21]
        );
        // Slot 0 holds the root view itself.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag on the root layout that mapBindings read when it filled the slots.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a first executeBindings.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // There is nothing to evaluate, so running the bindings only clears the dirty flag, under
        // the same lock that invalidateAll uses.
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

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        // No observable fields are bound, so no field change ever triggers a rebind.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no layout variables, so every id is reported as not set.
        return false;
    }
}
