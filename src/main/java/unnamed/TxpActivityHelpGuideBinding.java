/*
 * Concrete binding for the help guide layout. It finds a button and four images by id and passes
 * them to HelpGuideBinding. mapBindings fills six slots, with the root at 0 and the five ids at 1
 * to 5 in the order the static block registers them, and the constructor passes them on in that
 * same order. There are no variables, so the only state is a one-bit dirty flag that invalidateAll
 * sets and executeBindings clears.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.baijiahulian.tianxiao.R;

public class TxpActivityHelpGuideBinding extends HelpGuideBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These indexes must agree with the casts in the three-argument constructor: index 1 is
        // cast to Button, and indexes 2 to 5 to ImageView.
        sViewsWithIds.put(R.id.btn_not_see, 1);
        sViewsWithIds.put(R.id.iv_finance, 2);
        sViewsWithIds.put(R.id.iv_market, 3);
        sViewsWithIds.put(R.id.iv_principal, 4);
        sViewsWithIds.put(R.id.iv_teacher, 5);
    }
    /**
     * All bits are set (-1) until invalidateAll in the constructor replaces the value with 0x1.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final LinearLayout mboundView0;

    public TxpActivityHelpGuideBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the root plus the five ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public TxpActivityHelpGuideBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
