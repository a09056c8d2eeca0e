/*
 * Binds the image preview layout's views to typed fields without binding any data variables. The
 * static id table gives each view a slot in the array that mapBindings fills, and the
 * three-argument constructor casts slots 1 to 10 into the superclass fields and keeps slot 0 as
 * the root layout. One dirty-flag word carries all the state: it starts at -1, invalidateAll sets
 * it to 1 and requests a rebind, and executeBindings clears it to 0. hasPendingBindings reports
 * whether the flag is nonzero.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.common.cropperv2.uikit.GFViewPager;
import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.views.TXProgressBar;

public class ImagePreviewBinding extends ProgressPagerBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RelativeLayout rootLayout;
    // all bits set until the first binding pass
    public long mDirtyFlags = -1L;
    static {
        sIncludes = null;
        // Each number here is an index into the mapped bindings array, and the constructor below
        // reads the same indices, so the two must change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vp_preview, 1);
        sViewsWithIds.put(R.id.rl_title, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.iv_check, 5);
        sViewsWithIds.put(R.id.tv_check, 6);
        sViewsWithIds.put(R.id.rl_options, 7);
        sViewsWithIds.put(R.id.tv_edit, 8);
        sViewsWithIds.put(R.id.tv_confirm, 9);
        sViewsWithIds.put(R.id.pb, 10);
    }

    public ImagePreviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the array size: slot 0 for the root plus slots 1 to 10 from the id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public ImagePreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's order, not slot order; a cast that does
        // not match the view found at that slot throws ClassCastException.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (ImageView) bindings[5]
            , (TXProgressBar) bindings[10]
            , (RelativeLayout) bindings[7]
            , (RelativeLayout) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[4]
            , (GFViewPager) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's own tag is cleared so that setRootTag can attach this binding to the root
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty at the end of construction, so a binding pass is always
        // scheduled once.
        invalidateAll();
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            // With no variables to apply, a pass only clears the flags, which is what makes
            // hasPendingBindings return false afterwards.
            mDirtyFlags = 0L;
        }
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
    public void invalidateAll() {
        synchronized(this) {
            // Sets 1 rather than -1; any nonzero value counts as pending.
            mDirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells the caller that no variable id is accepted.
        return false;
    }
}
