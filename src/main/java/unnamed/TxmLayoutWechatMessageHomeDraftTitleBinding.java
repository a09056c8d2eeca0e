/*
 * Concrete binding for a draft section title row: it maps a ConstraintLayout root plus two text
 * views and hands the text views to WechatMessageHomeSectionTitleBinding. No variables are bound,
 * so the dirty state is a single bit. The constructor sets that bit and executeBindings clears it,
 * while setVariable and onFieldChange reject every id.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.marketing.sdk.R;

public class TxmLayoutWechatMessageHomeDraftTitleBinding extends WechatMessageHomeSectionTitleBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps the two text views to binding slots 1 and 2; slot 0 is the root.
        sViewsWithIds.put(R.id.tv_draft_title, 1);
        sViewsWithIds.put(R.id.tv_draft_more, 2);
    }

    /**
     * Begins as -1, with all bits set, and invalidateAll narrows it to 1 during construction.
     */
    public long mDirtyFlags = -1L;
    /**
     * Holds slot 0 cast to ConstraintLayout. A layout whose root is another type makes
     * construction throw ClassCastException.
     */
    @NonNull
    public final ConstraintLayout root;

    public TxmLayoutWechatMessageHomeDraftTitleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three binding slots: the root and the two text views mapped above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public TxmLayoutWechatMessageHomeDraftTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes slot 2 before slot 1 to the superclass, so argument order must match its
        // constructor.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.root = (ConstraintLayout) bindings[0];
        // mapBindings found the root through its layout tag. Clearing the tag afterwards leaves it
        // free once setup is done.
        this.root.setTag(null);
        // Stores this binding on the root view, so the library can hand it back later for the same
        // view.
        this.setRootTag(root);
        // Marks everything dirty so the first pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No variables are bound, so executing only clears the dirty flags.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true between invalidateAll and the next executeBindings. Reading the long
            // under the lock avoids seeing a half-written value.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always reports no change, because the binding registers zero observed fields.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
