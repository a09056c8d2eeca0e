/*
 * Holds direct references to the views of a layout that has no binding expressions. The static
 * table maps 13 view ids to slots 1 to 13 of the array the data-binding library fills, and slot 0
 * is the untagged root. The second constructor copies each slot into a typed field. The dirty-flag
 * methods follow the library's rebind protocol, but executeBindings has nothing to set, so a
 * rebind only clears the flag. No variables or observable fields exist, so setVariable and
 * onFieldChange always refuse.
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

import com.baijia.gaotuup.R;
import com.baijiahulian.common.image.CommonImageView;

/**
 * Binding of the "Me" tab (txp_fragment_main): header (avatar, campus and account name, campus
 * phone) and the menu rows. It has no expressions and only resolves views by id.
 */
public class PersonMainBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings is given null for them.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Each slot number here must match the index the constructor reads; a new view needs an id
        // here, a slot, a field, and a larger count than the 14 passed to mapBindings.
        viewsWithIds.put(R.id.iv_avatar, 1);
        viewsWithIds.put(R.id.iv_feedback_dot, 2);
        viewsWithIds.put(R.id.rl_qrcode, 3);
        viewsWithIds.put(R.id.rl_mp_qrcode, 4);
        viewsWithIds.put(R.id.rl_help, 5);
        viewsWithIds.put(R.id.rl_customer, 6);
        viewsWithIds.put(R.id.rl_setting, 7);
        viewsWithIds.put(R.id.rl_scan_it, 8);
        viewsWithIds.put(R.id.rl_feedback, 9);
        viewsWithIds.put(R.id.tv_campus_name, 10);
        viewsWithIds.put(R.id.tv_account_name, 11);
        viewsWithIds.put(R.id.tv_telephone, 12);
        viewsWithIds.put(R.id.tx_me_main_home, 13);
    }

    @NonNull
    public final LinearLayout rootLayout;
    /** avatar */
    @NonNull
    public final CommonImageView ivAvatar;
    /** unread feedback dot */
    @NonNull
    public final View ivFeedbackDot;
    @NonNull
    public final View rlQrcode;
    @NonNull
    public final View rlMpQrcode;
    @NonNull
    public final View rlHelp;
    @NonNull
    public final View rlCustomer;
    @NonNull
    public final View rlSetting;
    /** scan row, shown with permission 148 */
    @NonNull
    public final View rlScanIt;
    @NonNull
    public final View rlFeedback;
    /** campus name */
    @NonNull
    public final TextView tvCampusName;
    /** account name */
    @NonNull
    public final TextView tvAccountName;
    /** campus telephone */
    @NonNull
    public final TextView tvTelephone;
    /** org home page */
    @NonNull
    public final View txMeMainHome;

    /**
     * The constructor's invalidateAll overwrites this with 1, and executeBindings sets it back to
     * 0; any non-zero value reads as pending.
     */
    public long dirtyFlags = -1;

    public PersonMainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array size: slot 0 for the root plus the 13 ids in viewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, includes, viewsWithIds));
    }

    public PersonMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, since the layout observes nothing.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.ivAvatar = (CommonImageView) bindings[1];
        this.ivFeedbackDot = (View) bindings[2];
        this.rlQrcode = (View) bindings[3];
        this.rlMpQrcode = (View) bindings[4];
        this.rlHelp = (View) bindings[5];
        this.rlCustomer = (View) bindings[6];
        this.rlSetting = (View) bindings[7];
        this.rlScanIt = (View) bindings[8];
        this.rlFeedback = (View) bindings[9];
        this.tvCampusName = (TextView) bindings[10];
        this.tvAccountName = (TextView) bindings[11];
        this.tvTelephone = (TextView) bindings[12];
        this.txMeMainHome = (View) bindings[13];
        // Clears the root layout's plain tag; setRootTag then ties this binding to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // All three flag methods read and write dirtyFlags under the same lock on this binding.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Schedules executeBindings through the library, which here only resets the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever marks the binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared; false tells the caller the id was not accepted.
        return false;
    }
}
