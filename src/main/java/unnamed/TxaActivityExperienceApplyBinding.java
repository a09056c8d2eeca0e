/*
 * Binds the experience-apply form. The two-argument constructor lets mapBindings fill a 9-slot
 * array from sViewsWithIds. The array constructor then passes the form views to
 * ExperienceApplyBinding, keeps the root LinearLayout and calls invalidateAll. With no variables,
 * the dirty flag only cycles between set and cleared.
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

import com.baijiahulian.tianxiao.account.sdk.R;

/**
 * Binding of txa_activity_experience_apply; it has no variables.
 */
public class TxaActivityExperienceApplyBinding extends ExperienceApplyBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Values are slot indexes; they must stay in step with the indexes cast in the array
        // constructor.
        sViewsWithIds.put(R.id.tx_layout_title, 1);
        sViewsWithIds.put(R.id.et_organ_name, 2);
        sViewsWithIds.put(R.id.rl_city, 3);
        sViewsWithIds.put(R.id.tv_city, 4);
        sViewsWithIds.put(R.id.et_mobile, 5);
        sViewsWithIds.put(R.id.et_code, 6);
        sViewsWithIds.put(R.id.tv_get_code, 7);
        sViewsWithIds.put(R.id.submit, 8);
    }

    public long mDirtyFlags = -1L;

    @NonNull
    public final LinearLayout rootLayout;

    public TxaActivityExperienceApplyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 is the root slot plus the eight ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public TxaActivityExperienceApplyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2 to 8 go to the superclass in index order, with localFieldCount 0; each cast must
        // match the view's real type or construction throws ClassCastException.
        super(bindingComponent, root, 0, (EditText) bindings[2], (RelativeLayout) bindings[3],
                (TextView) bindings[4], (EditText) bindings[5], (EditText) bindings[6],
                (TextView) bindings[7], (TextView) bindings[8]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag and requests the first pass.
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
            // Any nonzero flag, including the initial -1, counts as pending.
            return mDirtyFlags != 0;
        }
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts no variable ids.
        return false;
    }
}
