/*
 * Binds a settings layout made of row containers, two TXFakeSwitchButton views and a delete text,
 * and declares no variables. The static table gives each child view ID a slot. The View
 * constructor fills a ten-slot array from the view tree. The array constructor casts those slots
 * into the views the superclass holds and keeps slot 0 as the root LinearLayout. The dirty-flag
 * methods only record whether a rebind was requested: invalidateAll sets a flag and schedules a
 * rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;

public class HomeworkEditBinding extends SwitchSettingsBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers are indices into the bindings array, not argument order. For example,
        // R.id.sb_participate_rule maps to 6, so bindings[6] is the view cast to
        // TXFakeSwitchButton in the array constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_edit_homework, 1);
        sViewsWithIds.put(R.id.tv_edit_homework, 2);
        sViewsWithIds.put(R.id.rl_edit_answer, 3);
        sViewsWithIds.put(R.id.rl_participate_rule, 4);
        sViewsWithIds.put(R.id.tv_participate_rule, 5);
        sViewsWithIds.put(R.id.sb_participate_rule, 6);
        sViewsWithIds.put(R.id.rl_visible_rule, 7);
        sViewsWithIds.put(R.id.sb_visible_rule, 8);
        sViewsWithIds.put(R.id.tv_delete, 9);
    }
    /**
     * Starts with every bit set, so hasPendingBindings is true before the constructor's
     * invalidateAll narrows the value to one bit.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public HomeworkEditBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array length: slot 0 for the root plus the nine mapped IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public HomeworkEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.baijiahulian.tianxiao.views.TXFakeSwitchButton) bindings[6]
            , (com.baijiahulian.tianxiao.views.TXFakeSwitchButton) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
