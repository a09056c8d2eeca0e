/*
 * Data-binding class for a layout whose views are a relative root, a frame, a loading view, a
 * recycler view, two text views and empty and error view stubs. mapBindings collects eight views
 * into an array by index. The second constructor passes them to the superclass and stores the root
 * and the frame. invalidateAll sets the dirty flag and requests a rebind; executeBindings clears
 * the flag and rebinds whichever stubs are inflated. The layout has no variables or observable
 * fields.
 */
package unnamed;

import android.databinding.ViewStubProxy;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.welive.sdk.R;

public class RecyclerStateBinding extends RecyclerViewBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RelativeLayout rootLayout;
    public long mDirtyFlags = -1;

    public RecyclerStateBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // 8 is the number of slots, indices 0 to 7, that the second constructor reads.
        this(component, root, ViewDataBinding.mapBindings(component, root, 8, includes, sViewsWithIds));
    }
    public RecyclerStateBinding(DataBindingComponent component, View root, Object[] objs) {
        super(component, root, 0
                , (View) objs[2]
                , (RecyclerView) objs[5]
                , new ViewStubProxy((ViewStub) objs[6])
                , new ViewStubProxy((ViewStub) objs[7])
                , (TextView) objs[3]
                , (TextView) objs[4]
        );
        rootLayout = (RelativeLayout) objs[0];
        rootLayout.setTag(null);
        contentFrame = (FrameLayout) objs[1];
        contentFrame.setTag(null);
        stubEmpty.setContainingBinding(this);
        stubError.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only dirty bit ever set, since the layout has no variables.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // A stub that is not yet inflated has no binding, so it is skipped.
        if (this.stubEmpty.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.stubEmpty.getBinding());
        }

        if (this.stubError.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.stubError.getBinding());
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout has no observable fields, so no field change ever triggers a rebind.
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include_loading, 2);
        sViewsWithIds.put(R.id.rv, 5);
        sViewsWithIds.put(R.id.stub_empty, 6);
        sViewsWithIds.put(R.id.stub_error, 7);
        sViewsWithIds.put(R.id.tv_tip, 3);
        sViewsWithIds.put(R.id.tv_upload, 4);
    }

    @NonNull
    public final FrameLayout contentFrame;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
