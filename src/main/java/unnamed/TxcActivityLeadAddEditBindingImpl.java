/*
 * Concrete binding for the lead add/edit layout. mapBindings fills an eleven-slot array from the
 * root and the ten ids registered in sViewsWithIds, and the second constructor casts each slot to
 * the parameter type the superclass expects. mDirtyFlags is the only mutable state: invalidateAll
 * and executeBindings write it and hasPendingBindings reads it, each under this object's lock.
 * There are no variables or observable fields, so a rebind does nothing except clear the flag.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.uikit.fields.TXCustomFieldsLayout;

/**
 * Binding for a layout with no bound variables; it only exposes the views listed below.
 */
public class TxcActivityLeadAddEditBindingImpl extends TxcActivityLeadAddEditBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array; slot 0 is the root and is not
        // listed.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tx_layout_title, 1);
        sViewsWithIds.put(R.id.sv_layout, 2);
        sViewsWithIds.put(R.id.txc_add_student_layout, 3);
        sViewsWithIds.put(R.id.rl_add_lead_from_contacts, 4);
        sViewsWithIds.put(R.id.txc_add_student_choose_title, 5);
        sViewsWithIds.put(R.id.txc_add_student_choose_value, 6);
        sViewsWithIds.put(R.id.ll_field_value, 7);
        sViewsWithIds.put(R.id.iv_image, 8);
        sViewsWithIds.put(R.id.iv_arrow, 9);
        // layout_fields, in slot 10, is the view the superclass stores as fieldsLayout.
        sViewsWithIds.put(R.id.layout_fields, 10);
    }

    @NonNull
    public final LinearLayout rootLayout;
    public long mDirtyFlags;

    public TxcActivityLeadAddEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 11 is the root plus the ten mapped views and must grow if ids are added.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    /**
     * The superclass parameters are not in slot order: ivAge takes slot 9, ivBirth 8,
     * customFieldsLayout 10, layoutAge 7, layoutNext 4, profileScroll 2, separatorLead 1, tvNext
     * 5, tvSex 6 and viewPrivateHeader 3.
     */
    public TxcActivityLeadAddEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match each slot's view type in the layout, or construction fails with a
        // ClassCastException.
        super(bindingComponent, root, 0, (ImageView) bindings[9], (ImageView) bindings[8], (TXCustomFieldsLayout) bindings[10], (LinearLayout) bindings[7], (RelativeLayout) bindings[4], (ScrollView) bindings[2], (View) bindings[1], (TextView) bindings[5], (TextView) bindings[6], (LinearLayout) bindings[3]);
        this.mDirtyFlags = -1L;
        // Slot 0 has no id entry and holds the root, which must be a LinearLayout for this cast to
        // succeed.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Dirty flags start at all ones and then drop to 1, so a rebind is always pending after
        // construction.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flag is read under the lock but the false result is returned after leaving it;
            // from construction this returns true until the first executeBindings.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // The rebind is requested after the lock is released, so the scheduled pass never waits on
        // this call.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so a field change never asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // With no variables, executing bindings only clears the pending state.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id because the layout declares no variables.
        return false;
    }
}
