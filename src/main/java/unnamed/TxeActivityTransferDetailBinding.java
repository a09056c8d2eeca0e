/*
 * Data-binding class for a transfer detail layout that declares no variables: it looks up its
 * views once and hands them to its superclass. The static viewsWithIds table gives each view id a
 * slot from 1 to 36. mapBindings fills a 37-slot array with slot 0 read as the root LinearLayout,
 * and the three-argument constructor casts each slot to its view type. dirtyFlags follows the
 * pending-binding cycle, but executeBindings has nothing to bind and only clears it.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.style.TXMoneyView;
import com.baijiahulian.tianxiao.views.TXGridView;

public class TxeActivityTransferDetailBinding extends MoneyStatsBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.txe_layout_common_title, 1);
        viewsWithIds.put(R.id.tv_number, 2);
        viewsWithIds.put(R.id.tv_student_name, 3);
        viewsWithIds.put(R.id.tv_student_mobile, 4);
        viewsWithIds.put(R.id.tv_out_course_name, 5);
        viewsWithIds.put(R.id.mv_out_origin_price, 6);
        viewsWithIds.put(R.id.ib_out_pay_price, 7);
        viewsWithIds.put(R.id.mv_out_pay_price, 8);
        viewsWithIds.put(R.id.tv_out_roll_out_count, 9);
        viewsWithIds.put(R.id.mv_out_roll_out_money, 10);
        viewsWithIds.put(R.id.tv_out_left_lesson_title, 11);
        viewsWithIds.put(R.id.tv_out_left_lesson_count, 12);
        viewsWithIds.put(R.id.mv_out_left_money, 13);
        viewsWithIds.put(R.id.tv_out_roll_out_time, 14);
        viewsWithIds.put(R.id.tv_in_course_name, 15);
        viewsWithIds.put(R.id.mv_in_origin_price, 16);
        viewsWithIds.put(R.id.ib_in_pay_price, 17);
        viewsWithIds.put(R.id.mv_in_pay_price, 18);
        viewsWithIds.put(R.id.tv_in_count, 19);
        viewsWithIds.put(R.id.mv_in_total, 20);
        viewsWithIds.put(R.id.mv_in_preferential, 21);
        viewsWithIds.put(R.id.mv_in_deduction_amount, 22);
        viewsWithIds.put(R.id.tv_in_left_lesson_title, 23);
        viewsWithIds.put(R.id.tv_in_left_lesson_count, 24);
        viewsWithIds.put(R.id.mv_in_left_money, 25);
        viewsWithIds.put(R.id.ll_pay_info, 26);
        viewsWithIds.put(R.id.mv_pay_money, 27);
        viewsWithIds.put(R.id.tv_pay_type, 28);
        viewsWithIds.put(R.id.tv_pay_time, 29);
        viewsWithIds.put(R.id.ll_refund_info, 30);
        viewsWithIds.put(R.id.mv_refund_money, 31);
        viewsWithIds.put(R.id.tv_refund_type, 32);
        viewsWithIds.put(R.id.tv_refund_time, 33);
        viewsWithIds.put(R.id.layout_other_info, 34);
        viewsWithIds.put(R.id.gv_remark_img, 35);
        viewsWithIds.put(R.id.tv_remark_content, 36);
    }

    @NonNull
    public final LinearLayout rootLayout;
    /**
     * Starts at -1 with all bits set, so the binding already counts as pending before
     * invalidateAll runs. invalidateAll sets it to 0x1 and executeBindings clears it to 0.
     */
    public long dirtyFlags = -1;

    public TxeActivityTransferDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 37 slots: the 36 mapped ids plus the root at slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 37, includes, viewsWithIds));
    }

    public TxeActivityTransferDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of these casts must match the superclass constructor's parameters. A slot
        // holding a view of another type throws ClassCastException here.
        super(bindingComponent, root, 0,
                (TXGridView) bindings[35],
                (ImageButton) bindings[17],
                (ImageButton) bindings[7],
                (LinearLayout) bindings[34],
                (LinearLayout) bindings[26],
                (LinearLayout) bindings[30],
                (TXMoneyView) bindings[22],
                (TXMoneyView) bindings[25],
                (TXMoneyView) bindings[16],
                (TXMoneyView) bindings[18],
                (TXMoneyView) bindings[21],
                (TXMoneyView) bindings[20],
                (TXMoneyView) bindings[13],
                (TXMoneyView) bindings[6],
                (TXMoneyView) bindings[8],
                (TXMoneyView) bindings[10],
                (TXMoneyView) bindings[27],
                (TXMoneyView) bindings[31],
                (TextView) bindings[19],
                (TextView) bindings[15],
                (TextView) bindings[24],
                (TextView) bindings[23],
                (TextView) bindings[2],
                (TextView) bindings[5],
                (TextView) bindings[12],
                (TextView) bindings[11],
                (TextView) bindings[9],
                (TextView) bindings[14],
                (TextView) bindings[29],
                (TextView) bindings[28],
                (TextView) bindings[33],
                (TextView) bindings[32],
                (TextView) bindings[36],
                (TextView) bindings[4],
                (TextView) bindings[3],
                (View) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared after mapBindings has read the layout, and setRootTag then
        // attaches this binding to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so hasPendingBindings returns true until
        // the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Written under the object lock, the same lock hasPendingBindings and executeBindings use
        // to read and clear it.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the initial -1.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so executing only marks the binding clean.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Declares no variables, so it returns false for every variableId.
        return false;
    }
}
