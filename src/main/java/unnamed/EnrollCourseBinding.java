/*
 * Binding for a layout driven by one Boolean variable, flag. setFlag stores the value and sets
 * dirty bit 0x1, and invalidateAll sets bit 0x2. executeBindings takes and clears the flags under
 * the lock, and when either bit is set it derives two strings and two visibility values from the
 * flag and applies them. True selects the ..._quit_class_... strings and shows topRow while hiding
 * bottomRow and labelSix; false or null selects the ..._refund_fee_... strings and reverses the
 * visibilities.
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
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;

public class EnrollCourseBinding extends TxeActivityEnrollQuitClassBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 6–19 come from view ids; slots 0–5 are not listed, but the constructor uses 0 as the
     * root, 1 as refundLabel and passes 2–5 to the superclass.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_enroll_course_name, 6);
        sViewsWithIds.put(R.id.tv_enroll_course_fee, 7);
        sViewsWithIds.put(R.id.tv_enroll_left_lesson_count, 8);
        sViewsWithIds.put(R.id.tv_enroll_left_lesson_money, 9);
        sViewsWithIds.put(R.id.tv_enroll_refund_money_label, 10);
        sViewsWithIds.put(R.id.et_enroll_money, 11);
        sViewsWithIds.put(R.id.tv_minus_count, 12);
        sViewsWithIds.put(R.id.et_enroll_count, 13);
        sViewsWithIds.put(R.id.tv_add_count, 14);
        sViewsWithIds.put(R.id.v_enroll_money_divider, 15);
        sViewsWithIds.put(R.id.sb_enroll_refund_student, 16);
        sViewsWithIds.put(R.id.tv_enroll_refund_tips, 17);
        sViewsWithIds.put(R.id.ll_enroll_refund_course, 18);
        sViewsWithIds.put(R.id.ll_enroll_signup_info_empty, 19);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView refundLabel;
    // variables
    public long mDirtyFlags = -1L;

    /**
     * The count 20 is the highest slot index, 19, plus one. mDirtyFlags starts at -1 until
     * invalidateAll sets it to 2.
     */
    public EnrollCourseBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    public EnrollCourseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.baijiahulian.tianxiao.views.TXEditText) bindings[13]
                , (EditText) bindings[11]
                , (LinearLayout) bindings[18]
                , (LinearLayout) bindings[19]
                , (RelativeLayout) bindings[2]
                , (RelativeLayout) bindings[3]
                , (com.baijiahulian.tianxiao.views.TXFakeSwitchButton) bindings[16]
                , (TextView) bindings[14]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[4]
                , (TextView) bindings[10]
                , (TextView) bindings[17]
                , (TextView) bindings[12]
                , (TextView) bindings[5]
                , (View) bindings[15]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.refundLabel = (TextView) bindings[1];
        this.refundLabel.setTag(null);
        this.topRow.setTag(null);
        this.bottomRow.setTag(null);
        this.labelSix.setTag(null);
        this.txeActivityEnrollQuitClassConfirmTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and reset inside the lock, so a setFlag that arrives during this
        // pass sets its bit again and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean flagValue = this.mFlag;
        java.lang.String labelRefundStrValue = null;
        int flagVisibleInt = 0;
        java.lang.String labelConfirmStrValue = null;
        int flagInvisibleInt = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            boolean flagBooleanValue = false;

            // safeUnbox turns a null flag into false, so an unset flag binds exactly like false.
            flagBooleanValue = ViewDataBinding.safeUnbox(flagValue);


            // These extra bits are set only on the local copy and record the branch taken; nothing
            // after this point tests anything but the 0x3 mask.
            if ((dirtyFlags & 0x3L) != 0) {
                if(flagBooleanValue) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                }
            }
            labelRefundStrValue = this.refundLabel.getResources().getString(flagBooleanValue?R.string.txe_enroll_quit_class_money_tag:R.string.txe_enroll_refund_fee_count_tag);
            labelConfirmStrValue = this.txeActivityEnrollQuitClassConfirmTv.getResources().getString(flagBooleanValue?R.string.txe_enroll_quit_class_confirm:R.string.txe_enroll_refund_fee_confirm);
            // Example: flag true gives topRow VISIBLE, while bottomRow and labelSix both get GONE;
            // flag false gives the reverse.
            flagVisibleInt = flagBooleanValue?View.VISIBLE:View.GONE;
            flagInvisibleInt = flagBooleanValue?View.GONE:View.VISIBLE;
        }


        // With neither bit set, the values above were never computed, so no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {

            TextBinder.setText(this.refundLabel, labelRefundStrValue);
            this.topRow.setVisibility(flagVisibleInt);
            this.bottomRow.setVisibility(flagInvisibleInt);
            this.labelSix.setVisibility(flagInvisibleInt);
            TextBinder.setText(this.txeActivityEnrollQuitClassConfirmTv, labelConfirmStrValue);
        }
    }

    @Override
    public void invalidateAll() {
        // Value 2 leaves bit 0x1 clear; the 0x3 mask still triggers a full pass.
        synchronized(this) {
            // Value 2 is bit 0x2, the invalidate-all bit tested by the 0x3 mask in executeBindings().
            mDirtyFlags = 2;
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

    /**
     * The value is stored before the dirty bit is set, so any pass that sees the bit reads the new
     * value.
     */
    @Override
    public void setFlag(@Nullable Boolean flag) {
        this.mFlag = flag;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.flag);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.flag is accepted; a non-Boolean value fails the cast with ClassCastException,
        // while null is stored and later binds as false.
        if (BR.flag == variableId) {
            setFlag((Boolean) variable);
            return true;
        }
        return false;
    }
}
