/*
 * Binds the photo-browser item layout, which has no variables. The id table gives the photo view
 * slot 1 and the progress bar slot 2, and the constructor keeps the root frame from slot 0.
 * Rebinding only toggles the dirty flag; executeBindings resets it and sets nothing on the views.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.baijiahulian.common.cropperv2.uikit.zoonview.PhotoView;
import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.views.TXProgressBar;

public class PhotoBrowserItemBinding extends PhotoProgressBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.photoView, 1);
        sViewsWithIds.put(R.id.pb, 2);
    }
    public long mDirtyFlags = -1L;
    @NonNull
    public final FrameLayout rootLayout;

    public PhotoBrowserItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 3 is the root plus the two table entries.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public PhotoBrowserItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes the progress bar before the photo view, so slot 2 is passed ahead of
        // slot 1; swapping them would make the casts fail.
        super(bindingComponent, root, 0
            , (TXProgressBar) bindings[2]
            , (PhotoView) bindings[1]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only between a rebind request and the next executeBindings, which besides the
            // initial -1 are the only writers of the flag.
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
