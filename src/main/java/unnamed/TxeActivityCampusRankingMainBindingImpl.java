/*
 * Builds the campus ranking binding from an inflated view with a LinearLayout root. The short
 * constructor asks mapBindings for a six-slot array laid out by VIEW_IDS. The array constructor
 * casts five slots to the base class's view types, keeps slot 0 as rootLayout, tags the root and
 * calls invalidateAll. dirtyFlags is the only state and is read and written under the instance
 * lock: invalidateAll sets it to 1, executeBindings sets it to 0, and hasPendingBindings reports
 * whether it is nonzero.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.views.PagerSlidingTabStrip;
import com.baijiahulian.tianxiao.views.UnScrollViewPager;

/**
 * Has no variables or observed fields, so setVariable and onFieldChange both return false and a
 * binding pass only clears dirtyFlags.
 */
public class TxeActivityCampusRankingMainBindingImpl extends TxeActivityCampusRankingMainBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Maps each layout view id to its slot in the bindings array; slot 0 is the root, so indexes
     * start at 1.
     */
    @Nullable
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.pager_tab, 1);
        VIEW_IDS.put(R.id.ll_date, 2);
        VIEW_IDS.put(R.id.tv_date_type, 3);
        VIEW_IDS.put(R.id.tv_date, 4);
        VIEW_IDS.put(R.id.vp_ranking, 5);
    }

    /**
     * Starts at -1 so the binding reports pending work before the constructor's invalidateAll
     * runs.
     */
    public long dirtyFlags = -1;

    @NonNull
    public final LinearLayout rootLayout;

    public TxeActivityCampusRankingMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 is the root slot plus the five mapped views; it must grow whenever an id is
        // added to the map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_IDS));
    }

    /**
     * Slot examples from VIEW_IDS: ll_date is slot 2 and becomes container, pager_tab is 1 and
     * becomes tabStrip, tv_date is 4, tv_date_type is 3, and vp_ranking is 5 and becomes
     * viewPager.
     */
    public TxeActivityCampusRankingMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot given to that id in the map above, so the argument order must
        // match the superclass constructor, not the map.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[2]
                , (PagerSlidingTabStrip) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (UnScrollViewPager) bindings[5]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the root's tag and then calling setRootTag leaves the root tagged with this
        // binding instead.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // No variables are bound, so the flags only record whether the single rebind after
            // invalidateAll is still pending.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No views are updated; the pass only marks the binding clean.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id.
        return false;
    }
}
