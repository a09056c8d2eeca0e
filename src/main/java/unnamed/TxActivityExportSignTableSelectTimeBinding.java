/*
 * Binding for the sign-table export screen, where a time range is picked by month, by week or as a
 * custom start and end. The static table places ten views in slots 2 to 11, and mapBindings fills
 * a 12-slot array. The constructor passes the views to the base class in a fixed order that
 * differs from slot order, then keeps the root and custom layouts. There are no variables, so the
 * dirty flag only tracks the initial pass.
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
import com.baijiahulian.tianxiao.erp.sdk.ui.coursetable.customs.SignTableSelectTimeView;
import com.baijiahulian.tianxiao.views.TXDivider;

/** 签到课表 */
public class TxActivityExportSignTableSelectTimeBinding extends SignTableBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to binding slots. Slots 0 and 1 are the tagged root and custom layouts,
        // which is why the array holds 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_month, 2);
        sViewsWithIds.put(R.id.rl_week, 3);
        sViewsWithIds.put(R.id.rl_custom, 4);
        sViewsWithIds.put(R.id.custom_line, 5);
        sViewsWithIds.put(R.id.ll_custom, 6);
        sViewsWithIds.put(R.id.rl_start_time, 7);
        sViewsWithIds.put(R.id.tv_start_time, 8);
        sViewsWithIds.put(R.id.rl_end_time, 9);
        sViewsWithIds.put(R.id.tv_end_time, 10);
        sViewsWithIds.put(R.id.tv_export_sign_table, 11);
    }

    // views
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final LinearLayout customLayout;

    /**
     * Starts all-ones, so the binding counts as pending until the first bind clears it.
     */
    public long dirtyFlags = -1;

    public TxActivityExportSignTableSelectTimeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size must be 12 to cover the highest slot, 11, in the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));

    }

    public TxActivityExportSignTableSelectTimeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order, not by index. For example,
        // slot 5 (custom_line) comes first as the divider, and slot 8 (tv_start_time) comes last.
        super(bindingComponent, root, 0
                , (TXDivider) bindings[5]
                , (LinearLayout) bindings[6]
                , (SignTableSelectTimeView) bindings[4]
                , (RelativeLayout) bindings[9]
                , (SignTableSelectTimeView) bindings[2]
                , (RelativeLayout) bindings[7]
                , (SignTableSelectTimeView) bindings[3]
                , (TextView) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[8]);

        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        // Slot 1 is the custom layout, which has no entry in the id table.
        customLayout = (LinearLayout) bindings[1];
        customLayout.setTag(null);

        // This runs after both tags are cleared, so the root tag is set on a view with no stale
        // tag.
        setRootTag(root);
        // mark all flags dirty and request a rebind
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero value means pending, including the starting -1.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is used, because this binding has no variables.
            dirtyFlags = 0x1;

        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a change never triggers a rebind.
        return false;

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected.
        return false;
    }
}
