/*
 * Data binding for an image picker screen that holds no variables: it maps layout view ids to
 * fixed slots, passes those views to the superclass and ties the empty and loading view stubs to
 * itself. dirtyFlags is its only state: invalidateAll sets it and requests a rebind, and
 * executeBindings clears it and runs the bindings of whichever stubs have been inflated.
 */
package unnamed;

import android.databinding.ViewStubProxy;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.baijiahulian.tianxiao.base.R;

public class ImagePickerBinding extends TxActivityImagePickerBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Each id maps to its slot in the bindings array; slot 0 is kept for the root layout read
        // at bindings[0].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_title, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.dropDownMenu, 3);
        sViewsWithIds.put(R.id.rl_multi_picker, 4);
        sViewsWithIds.put(R.id.tv_preview, 5);
        sViewsWithIds.put(R.id.tv_confirm, 6);
        sViewsWithIds.put(R.id.rv_list, 7);
        sViewsWithIds.put(R.id.viewStubEmpty, 8);
        sViewsWithIds.put(R.id.viewStubLoading, 9);
    }

    // views
    @NonNull
    public final RelativeLayout rootLayout;

    public ImagePickerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root at 0 plus the nine ids at 1 to 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes,
                sViewsWithIds));
    }

    public ImagePickerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match its slot above and the superclass constructor's parameter order;
        // the stubs are wrapped in ViewStubProxy so they can be inflated later.
        super(bindingComponent, root, 0
                , (com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu) bindings[3]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.RelativeLayout) bindings[4]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.support.v7.widget.RecyclerView) bindings[7]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[5]
                , new ViewStubProxy((android.view.ViewStub) bindings[8])
                , new ViewStubProxy((android.view.ViewStub) bindings[9])
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyStub.setContainingBinding(this);
        this.loadingStub.setContainingBinding(this);
        setRootTag(root);
        // Marks the binding dirty at once so that the first rebind runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change is handled.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        // A stub's binding is null until that stub is inflated, so only inflated stubs are
        // executed.
        if (this.emptyStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.emptyStub.getBinding());
        }
        if (this.loadingStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.loadingStub.getBinding());
        }
    }

    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
