/*
 * Concrete binding for the recharge detail layout. mapBindings fills a 22-slot array; slots 1 to
 * 19 go to MoneyStatBinding as views, slots 20 and 21 go as ViewStubProxy wrappers, and the root
 * is kept in mboundView0. Nothing is bound directly, so executeBindings clears the dirty flag and
 * then runs the pending bindings of whichever stub has been inflated. The flag is read and written
 * only under a lock on this.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.style.TXMoneyView;
import com.baijiahulian.tianxiao.views.TXGridView;

public class TxeActivityEnrollRechargeDetailBinding extends MoneyStatBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Ids fill slots 2 to 4 and 6 to 21. Slots 1 and 5 have no id entry, so mapBindings fills
        // them only from views tagged for binding.
        sViewsWithIds.put(R.id.grid_view, 2);
        sViewsWithIds.put(R.id.iv_state, 3);
        sViewsWithIds.put(R.id.layout_other_info, 4);
        sViewsWithIds.put(R.id.ll_clock, 6);
        sViewsWithIds.put(R.id.ll_pay_info, 7);
        sViewsWithIds.put(R.id.mv_amount, 8);
        sViewsWithIds.put(R.id.mv_paid, 9);
        sViewsWithIds.put(R.id.tv_bak_content, 10);
        sViewsWithIds.put(R.id.tv_bak_edit, 11);
        sViewsWithIds.put(R.id.tv_charge, 12);
        sViewsWithIds.put(R.id.tv_clock_tips, 13);
        sViewsWithIds.put(R.id.tv_student_mobile, 14);
        sViewsWithIds.put(R.id.tv_student_name, 15);
        sViewsWithIds.put(R.id.tv_pay_time, 16);
        sViewsWithIds.put(R.id.tv_pay_type, 17);
        sViewsWithIds.put(R.id.tv_purchase_number, 18);
        sViewsWithIds.put(R.id.tv_state, 19);
        // The two card ids name ViewStubs, which the constructor wraps instead of passing them as
        // views.
        sViewsWithIds.put(R.id.left_card, 20);
        sViewsWithIds.put(R.id.right_card, 21);
    }
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final LinearLayout mboundView0;

    public TxeActivityEnrollRechargeDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is one more than the highest slot, 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    public TxeActivityEnrollRechargeDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts run in slot order; for example, slot 8 (mv_amount) and slot 9 (mv_paid) are the
        // two TXMoneyView arguments.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            , (TXGridView) bindings[2]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[7]
            , (TXMoneyView) bindings[8]
            , (TXMoneyView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , new ViewStubProxy((ViewStub) bindings[20])
            , new ViewStubProxy((ViewStub) bindings[21])
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // leftCard and rightCard come from the superclass and are set by the super call above.
        // Linking them to this binding lets a stub, once inflated, build its binding with this
        // binding's component.
        this.leftCard.setContainingBinding(this);
        this.rightCard.setContainingBinding(this);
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
        // With no observed fields, every change report returns false and causes no rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // getBinding returns null until the stub is inflated, so an uninflated card is skipped. An
        // inflated card has its pending bindings run in this same pass, after the flag is cleared.
        if (leftCard.getBinding() != null) {
            executeBindingsOn(leftCard.getBinding());
        }
        if (rightCard.getBinding() != null) {
            executeBindingsOn(rightCard.getBinding());
        }
    }
}
