/*
 * Data binding for an image-row layout with no variables, built like the template1 row binding.
 * The constructor maps six views from the root, hands the five child views to
 * PosterImageRowBinding and keeps the root LinearLayout.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import com.baijiahulian.tianxiao.base.R;

/**
 * Binding for an image row of the template2 share poster: two square images with play marks. The
 * root is at index 0.
 */
public class LayoutPosterTemplate2ImageRowBinding extends PosterImageRowBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each child view id to its slot in the bindings array; slot 0 belongs to the root, so
     * the ids start at 1.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_first, 1);
        sViewsWithIds.put(R.id.iv_first_play, 2);
        sViewsWithIds.put(R.id.rl_second, 3);
        sViewsWithIds.put(R.id.iv_second, 4);
        sViewsWithIds.put(R.id.iv_second_play, 5);
    }
    /**
     * -1 marks every bit dirty until invalidateAll sets the field to 1 at the end of construction.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public LayoutPosterTemplate2ImageRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the slot count: the root plus the five mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public LayoutPosterTemplate2ImageRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.baijiahulian.common.image.CommonImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.baijiahulian.common.image.CommonImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The layout's tag is cleared and then replaced by setRootTag, which links the root view
        // back to this binding.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Leaves flag 1 set and requests a rebind, so one executeBindings pass runs and clears it.
        invalidateAll();
    }
    @Override
    public void executeBindings() {
        // The lock keeps reads and writes of mDirtyFlags consistent across threads.
        synchronized(this) {
            mDirtyFlags = 0;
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never requests a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // false tells the caller that this layout has no variable with that id.
        return false;
    }
}
