/*
 * Binds a sign-up activity layout. The constructor asks mapBindings to collect the root and eleven
 * id'd views into a 12-slot array, then keeps each view in a public final field so callers reach
 * it directly. No variables or observable fields are bound, so the remaining methods only track
 * whether a rebind is pending. invalidateAll sets the flag during construction, executeBindings
 * clears it, and hasPendingBindings reads it, always under the instance lock.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.views.listview.TXListView;

public class TxeActivitySignUpBinding extends ViewDataBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.app_bar_layout, 1);
        sViewsWithIds.put(R.id.top_bg, 2);
        sViewsWithIds.put(R.id.list_view, 3);
        sViewsWithIds.put(R.id.layout_coupon, 4);
        sViewsWithIds.put(R.id.tv_coupon, 5);
        sViewsWithIds.put(R.id.pb_calculate, 6);
        sViewsWithIds.put(R.id.iv_coupon_arrow, 7);
        sViewsWithIds.put(R.id.tv_amount, 8);
        sViewsWithIds.put(R.id.tv_amount_detail, 9);
        sViewsWithIds.put(R.id.iv_amount_detail_arrow, 10);
        sViewsWithIds.put(R.id.tv_submit, 11);
    }
    /**
     * Starts at -1, with all bits set, so the binding already counts as pending before
     * invalidateAll runs. After that only 1 or 0 is ever stored.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final CoordinatorLayout mboundView0;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final View topBg;
    @NonNull
    public final TXListView listView;
    @NonNull
    public final LinearLayout layoutCoupon;
    @NonNull
    public final TextView tvCoupon;
    @NonNull
    public final ProgressBar pbCalculate;
    @NonNull
    public final ImageView ivCouponArrow;
    @NonNull
    public final TextView tvAmount;
    @NonNull
    public final TextView tvAmountDetail;
    @NonNull
    public final ImageView ivAmountDetailArrow;
    @NonNull
    public final TextView tvSubmit;

    public TxeActivitySignUpBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 12 must stay one more than the highest slot in sViewsWithIds; otherwise
        // reading bindings[11] would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    public TxeActivitySignUpBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.appBarLayout = (AppBarLayout) bindings[1];
        this.topBg = (View) bindings[2];
        this.listView = (TXListView) bindings[3];
        this.layoutCoupon = (LinearLayout) bindings[4];
        this.tvCoupon = (TextView) bindings[5];
        this.pbCalculate = (ProgressBar) bindings[6];
        this.ivCouponArrow = (ImageView) bindings[7];
        this.tvAmount = (TextView) bindings[8];
        this.tvAmountDetail = (TextView) bindings[9];
        this.ivAmountDetailArrow = (ImageView) bindings[10];
        this.tvSubmit = (TextView) bindings[11];
        // Slot 0 holds the root CoordinatorLayout. Its tag is cleared before setRootTag records
        // this binding on root.
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            // Clearing the flags is all execution does; no expression is evaluated and no view is
            // changed, so views keep whatever callers set on them.
            mDirtyFlags = 0;
        }
    }
}
