/*
 * Binds the login form layout. A static table maps view ids to slots in a bindings array; the
 * constructors build that array from the root view and hand the slots to FormBinding. The
 * dirty-flag methods drive rebinding. The layout has no variables, so a rebind only clears the
 * flag and runs the environment stub's binding once that stub is inflated.
 */
package unnamed;

import android.databinding.ViewStubProxy;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.account.sdk.R;

public class LoginFormBinding extends FormBinding  {

    /**
     * There are no included layouts, so mapBindings resolves only the ids in sViewsWithIds plus
     * the root.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tx_layout_title, 1);
        sViewsWithIds.put(R.id.tv_mobile, 2);
        sViewsWithIds.put(R.id.iv_mobile_delete, 3);
        sViewsWithIds.put(R.id.et_mobile, 4);
        sViewsWithIds.put(R.id.line_1, 5);
        sViewsWithIds.put(R.id.tv_password, 6);
        sViewsWithIds.put(R.id.iv_password_delete, 7);
        sViewsWithIds.put(R.id.et_password, 8);
        sViewsWithIds.put(R.id.line_2, 9);
        sViewsWithIds.put(R.id.tv_login, 10);
        sViewsWithIds.put(R.id.ll_content, 11);
        sViewsWithIds.put(R.id.tv_apply_experience, 12);
        sViewsWithIds.put(R.id.tv_free_experience, 13);
        sViewsWithIds.put(R.id.tv_forget_password, 14);
        sViewsWithIds.put(R.id.ll_homepage, 15);
        sViewsWithIds.put(R.id.tv_homepage, 16);
        sViewsWithIds.put(R.id.stub_environment, 17);
        sViewsWithIds.put(R.id.test_activities, 18);
    }
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final RelativeLayout rootLayout;

    public LoginFormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the array size: the root at slot 0 plus the 18 mapped views in slots 1 to 18.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * Slot order must match the FormBinding constructor parameters; swapping two indices would
     * cast a view to the wrong type or fill the wrong field.
     */
    public LoginFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (EditText) bindings[4]
            , (EditText) bindings[8]
            , (ImageView) bindings[3]
            , (ImageView) bindings[7]
            , (View) bindings[5]
            , (View) bindings[9]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[15]
            , new ViewStubProxy((ViewStub) bindings[17])
            , (View) bindings[18]
            , (TextView) bindings[12]
            , (TextView) bindings[14]
            , (TextView) bindings[13]
            , (TextView) bindings[16]
            , (TextView) bindings[10]
            , (TextView) bindings[2]
            , (TextView) bindings[6]
            , (View) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's layout tag is cleared, and setRootTag then tags root with this binding.
        this.rootLayout.setTag(null);
        // The stub proxy needs its containing binding before executeBindings can reach the stub's
        // own binding.
        this.stubEnvironment.setContainingBinding(this);
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single flag bit is enough with no variables; the lock keeps writes and reads
                // of the flag consistent across threads.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending only while the flag is non-zero; it turns false once executeBindings has
            // cleared it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The stub's binding exists only after the stub is inflated; until then a rebind just
        // clears the flag.
        if (stubEnvironment.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(stubEnvironment.getBinding());
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every variable id is rejected.
        return false;
    }
}
