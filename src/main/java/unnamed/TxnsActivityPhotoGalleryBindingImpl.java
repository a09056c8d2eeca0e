/*
 * Concrete binding for the photo gallery layout. mapBindings fills an eight-slot array from the
 * root and the seven ids registered in the static block. The three-argument constructor casts each
 * slot and passes the views up in the base class parameter order, and keeps the root LinearLayout
 * in its own field. With no variables, the dirty flag is one bit: invalidateAll sets it and
 * executeBindings clears it.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.netschool.sdk.R;

/**
 * Binding of the photo gallery screen with no bound variables that only holds its views.
 */
public class TxnsActivityPhotoGalleryBindingImpl extends TxnsActivityPhotoGalleryBinding
{
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, so every bit reads as dirty until invalidateAll in the constructor replaces
     * the value with 1.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final LinearLayout mRoot;

    // Maps view ids to their slot in the bindings array; slot 0 is the root.
    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.fl_left, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.tv_cancel, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_edit, 5);
        sViewsWithIds.put(R.id.tv_delete, 6);
        sViewsWithIds.put(R.id.gridView, 7);
    }
    public TxnsActivityPhotoGalleryBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Eight slots: the root at 0 plus the seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, TxnsActivityPhotoGalleryBindingImpl.sIncludes, TxnsActivityPhotoGalleryBindingImpl.sViewsWithIds));
    }
    /**
     * Example: slot 7 holds the GridView found by R.id.gridView and is passed second, while slot
     * 1, the FrameLayout, is passed first. If the layout gives any of these ids another view type,
     * the casts throw ClassCastException here.
     */
    public TxnsActivityPhotoGalleryBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        // The views are passed in the base class parameter order, which differs from the slot
        // order.
        super(bindingComponent, root, 0, (FrameLayout) array[1], (GridView) array[7], (ImageView) array[2], (TextView) array[3],
                (TextView) array[6], (TextView) array[5], (TextView) array[4]);
        this.mRoot = (LinearLayout) array[0];
        // The root's tag is cleared so it is not mistaken for a layout tag that still has to be
        // bound.
        this.mRoot.setTag(null);
        // Registers this binding on the root before invalidateAll, so the binding is complete when
        // a rebind is requested.
        this.setRootTag(root);
        this.invalidateAll();
    }

    // No bound variables: only the dirty flags are cleared.
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The false operand adds nothing. The result is simply whether any dirty bit is set.
            return false || this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because nothing here is bound.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields were registered (the count is 0), so every callback is reported as
        // no change.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
