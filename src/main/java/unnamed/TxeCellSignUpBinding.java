/*
 * Holds typed references to the 32 views of the sign-up item card, so callers reach them without
 * searching the tree. The two-argument constructor asks ViewDataBinding.mapBindings to fill a
 * 32-slot array from the inflated root. Each view whose id is listed in sViewsWithIds lands at its
 * mapped index, and the root lands at index 0. The three-argument constructor then casts each slot
 * into a final field. No variables are bound, so the dirty-flag methods only set and clear bit 0,
 * and executeBindings writes nothing to the views.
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
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.views.text.TXEditText;

/**
 * Binding of txe_cell_sign_up, the sign-up item card drawn by SignUpCell and its subclasses: the
 * category header, the item name and price, the count (or hour) stepper, extra fees, the joint
 * activity row and the subtotal. Slot 0 is the root LinearLayout.
 */
public class TxeCellSignUpBinding extends ViewDataBinding {

    /**
     * Null because the layout has no include entries, so mapBindings fills no slot with a nested
     * binding.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are view resource ids and values are slot indices 1 to 31. Index 0 is left for the
     * root, which is why 32 slots are requested.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each index here must match the cast at the same index in the three-argument constructor.
        // For example, et_count maps to 16 and bindings[16] is cast to TXEditText. Changing only
        // one side either throws ClassCastException or puts the wrong view in a field.
        sViewsWithIds.put(R.id.group_category, 1);
        sViewsWithIds.put(R.id.tv_category_title, 2);
        sViewsWithIds.put(R.id.tv_category_action, 3);
        sViewsWithIds.put(R.id.divider_top, 4);
        sViewsWithIds.put(R.id.cl_content, 5);
        sViewsWithIds.put(R.id.iv_unite_tag_up, 6);
        sViewsWithIds.put(R.id.btn_check, 7);
        sViewsWithIds.put(R.id.tv_course_hint, 8);
        sViewsWithIds.put(R.id.tv_item_name, 9);
        sViewsWithIds.put(R.id.btn_delete, 10);
        sViewsWithIds.put(R.id.tv_price, 11);
        sViewsWithIds.put(R.id.tv_term_number, 12);
        sViewsWithIds.put(R.id.tv_edit_price, 13);
        sViewsWithIds.put(R.id.group_step_count, 14);
        sViewsWithIds.put(R.id.tv_minus_count, 15);
        sViewsWithIds.put(R.id.et_count, 16);
        sViewsWithIds.put(R.id.tv_plus_count, 17);
        sViewsWithIds.put(R.id.group_step_hour, 18);
        sViewsWithIds.put(R.id.et_hour_count, 19);
        sViewsWithIds.put(R.id.tv_minute, 20);
        sViewsWithIds.put(R.id.group_extra_fee, 21);
        sViewsWithIds.put(R.id.btn_expand, 22);
        sViewsWithIds.put(R.id.ll_extra_fee, 23);
        sViewsWithIds.put(R.id.ll_extra_fee_name, 24);
        sViewsWithIds.put(R.id.ll_extra_fee_amount, 25);
        sViewsWithIds.put(R.id.group_unite_preferential, 26);
        sViewsWithIds.put(R.id.tv_unite_preferential, 27);
        sViewsWithIds.put(R.id.tv_subtotal, 28);
        sViewsWithIds.put(R.id.tv_origin_subtotal, 29);
        sViewsWithIds.put(R.id.iv_unite_tag_down, 30);
        sViewsWithIds.put(R.id.divider_bottom, 31);
    }

    /**
     * Taken from slot 0, which no id in sViewsWithIds maps to.
     */
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout groupCategory;
    @NonNull
    public final TextView tvCategoryTitle;
    @NonNull
    public final TextView tvCategoryAction;
    @NonNull
    public final View dividerTop;
    @NonNull
    public final LinearLayout clContent;
    @NonNull
    public final ImageView ivUniteTagUp;
    @NonNull
    public final ImageView btnCheck;
    @NonNull
    public final TextView tvCourseHint;
    @NonNull
    public final TextView tvItemName;
    @NonNull
    public final ImageView btnDelete;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvTermNumber;
    @NonNull
    public final TextView tvEditPrice;
    @NonNull
    public final LinearLayout groupStepCount;
    @NonNull
    public final TextView tvMinusCount;
    @NonNull
    public final TXEditText etCount;
    @NonNull
    public final TextView tvPlusCount;
    @NonNull
    public final LinearLayout groupStepHour;
    @NonNull
    public final TXEditText etHourCount;
    @NonNull
    public final TextView tvMinute;
    @NonNull
    public final LinearLayout groupExtraFee;
    @NonNull
    public final TextView btnExpand;
    @NonNull
    public final LinearLayout llExtraFee;
    @NonNull
    public final LinearLayout llExtraFeeName;
    @NonNull
    public final LinearLayout llExtraFeeAmount;
    @NonNull
    public final LinearLayout groupUnitePreferential;
    @NonNull
    public final TextView tvUnitePreferential;
    @NonNull
    public final TextView tvSubtotal;
    @NonNull
    public final TextView tvOriginSubtotal;
    @NonNull
    public final ImageView ivUniteTagDown;
    @NonNull
    public final View dividerBottom;

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor
     * calls invalidateAll. Afterwards only bit 0 is ever written, and every access is synchronized
     * on this.
     */
    public long mDirtyFlags = -1L;

    public TxeCellSignUpBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 32 is the root plus the 31 mapped ids. Adding an id to sViewsWithIds without raising
        // this count leaves its index outside the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }

    public TxeCellSignUpBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means there are no observable fields to watch, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag the layout placed on the root, since mapBindings has already used it to
        // place the root in slot 0.
        this.rootLayout.setTag(null);
        this.groupCategory = (LinearLayout) bindings[1];
        this.tvCategoryTitle = (TextView) bindings[2];
        this.tvCategoryAction = (TextView) bindings[3];
        this.dividerTop = (View) bindings[4];
        this.clContent = (LinearLayout) bindings[5];
        this.ivUniteTagUp = (ImageView) bindings[6];
        this.btnCheck = (ImageView) bindings[7];
        this.tvCourseHint = (TextView) bindings[8];
        this.tvItemName = (TextView) bindings[9];
        this.btnDelete = (ImageView) bindings[10];
        this.tvPrice = (TextView) bindings[11];
        this.tvTermNumber = (TextView) bindings[12];
        this.tvEditPrice = (TextView) bindings[13];
        this.groupStepCount = (LinearLayout) bindings[14];
        this.tvMinusCount = (TextView) bindings[15];
        this.etCount = (TXEditText) bindings[16];
        this.tvPlusCount = (TextView) bindings[17];
        this.groupStepHour = (LinearLayout) bindings[18];
        this.etHourCount = (TXEditText) bindings[19];
        this.tvMinute = (TextView) bindings[20];
        this.groupExtraFee = (LinearLayout) bindings[21];
        this.btnExpand = (TextView) bindings[22];
        this.llExtraFee = (LinearLayout) bindings[23];
        this.llExtraFeeName = (LinearLayout) bindings[24];
        this.llExtraFeeAmount = (LinearLayout) bindings[25];
        this.groupUnitePreferential = (LinearLayout) bindings[26];
        this.tvUnitePreferential = (TextView) bindings[27];
        this.tvSubtotal = (TextView) bindings[28];
        this.tvOriginSubtotal = (TextView) bindings[29];
        this.ivUniteTagDown = (ImageView) bindings[30];
        this.dividerBottom = (View) bindings[31];
        // Stores this binding on the root view, so a later lookup of the binding from that view
        // returns this instance.
        setRootTag(root);
        // Must run after every field is assigned. It marks the binding dirty and schedules the
        // rebind that ends in executeBindings.
        invalidateAll();
    }

    /**
     * True while any dirty bit is set. There are no child bindings to ask, so the flag alone
     * decides the result.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The flag is written under the lock, but requestRebind is called after the lock is released,
     * so scheduling never happens while this object is held.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * There is nothing to write to the views. Clearing the flags is what makes hasPendingBindings
     * return false after the rebind.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    /**
     * Always false, because the binding registers no observable fields and no local field id can
     * change.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns false for any id because the layout declares no variables. A caller setting one
     * therefore changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
