/*
 * Turns the recharge setting layout into typed fields. The first constructor has mapBindings fill
 * a 15-slot array from the root and the id table. The second casts slots 1 to 14 to the base
 * constructor's parameter types, in order. No variables or observed fields exist, so mDirtyFlags
 * is the only state: invalidateAll sets it and requests a rebind, executeBindings resets it to 0,
 * and hasPendingBindings reports it, all under the lock on this.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.views.TXGridView;
import com.baijiahulian.tianxiao.views.TXRoundImageView;

/**
 * Binding of txe_activity_recharge_setting: finds its views by id for the fields of
 * TxeActivityRechargeSettingBindingBase.
 */
public class TxeActivityRechargeSettingBinding extends TxeActivityRechargeSettingBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each number is the slot the second constructor casts: et_money in slot 1 becomes
        // etMoney, and scroll_view in slot 8 reaches the base class as a ScrollView.
        sViewsWithIds.put(R.id.et_money, 1);
        sViewsWithIds.put(R.id.image_grid, 2);
        sViewsWithIds.put(R.id.cover_image, 3);
        sViewsWithIds.put(R.id.scroll_view, 8);
        sViewsWithIds.put(R.id.tv_bak_content, 9);
        sViewsWithIds.put(R.id.tv_bak_edit, 10);
        sViewsWithIds.put(R.id.tv_quick_charge_tips, 11);
        sViewsWithIds.put(R.id.tv_student_mobile, 12);
        sViewsWithIds.put(R.id.tv_student_name, 13);
        sViewsWithIds.put(R.id.tv_next, 14);
        // Not in the layout, so left null: buttons, layoutName, layoutCover, layoutPrice
    }

    /**
     * Starts with all bits set; the invalidateAll call in the constructor replaces that with 0x1.
     */
    public long mDirtyFlags = -1L;

    public TxeActivityRechargeSettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: the root at 0 and fourteen views. Slots 4 to 7 have no id entry, and whatever
        // they hold, the base constructor does not store those four arguments.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    public TxeActivityRechargeSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (EditText) bindings[1]
                , (TXGridView) bindings[2]
                , (TXRoundImageView) bindings[3]
                , (View) bindings[4]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[6]
                , (RelativeLayout) bindings[7]
                , (ScrollView) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (TextView) bindings[14]
        );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, since this layout declares no variables.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
