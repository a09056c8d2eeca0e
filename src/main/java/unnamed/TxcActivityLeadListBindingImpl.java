/*
 * Concrete binding for the lead list layout. mapBindings walks the root into a ten-slot array:
 * slots 3 to 9 come from VIEWS_WITH_IDS, and slots 0 to 2 are cast as the coordinator, the toolbar
 * and the FrameLayout root. The constructor wraps the two stub slots in ViewStubProxy, registers
 * this binding as their container, clears tags and queues the first rebind. mDirtyFlags, guarded
 * by this object's lock, is set by invalidateAll, cleared by executeBindings and read by
 * hasPendingBindings. executeBindings also runs the binding of any stub that has produced one.
 */
package unnamed;

import android.databinding.ViewStubProxy;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.views.TXSegmentedGroup;
import com.baijiahulian.tianxiao.views.UnScrollViewPager;

public class TxcActivityLeadListBindingImpl extends TxcActivityLeadListBinding {

    // view ids
    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps view ids to slots 3 to 9 of the views array. Slots 0 to 2 (coordinator, toolbar, root)
     * are not listed here and have their tags cleared below.
     */
    @Nullable
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.tx_layout_title, 3);
        VIEWS_WITH_IDS.put(R.id.include_loading, 4);
        VIEWS_WITH_IDS.put(R.id.app_bar, 5);
        // title_group fills slot 6, which the constructor passes as the segmented group.
        VIEWS_WITH_IDS.put(R.id.title_group, 6);
        VIEWS_WITH_IDS.put(R.id.view_pager, 7);
        // The two stub slots hold ViewStub objects, which the constructor wraps in ViewStubProxy
        // instead of casting to a view type.
        VIEWS_WITH_IDS.put(R.id.stub_empty, 8);
        VIEWS_WITH_IDS.put(R.id.stub_error, 9);
    }

    /**
     * Starts at -1 (all bits set), so O reports pending changes until E or Q resets the flags.
     */
    public long mDirtyFlags = -1;

    /**
     * Taken from slot 2 and cast to FrameLayout; it is the root here, not slot 0.
     */
    @NonNull
    public final FrameLayout mRoot;

    public TxcActivityLeadListBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // 10 is the size of the views array, matching indices 0 to 9 used below.
        this(component, root, ViewDataBinding.mapBindings(component, root, 10, INCLUDES, VIEWS_WITH_IDS));
    }

    public TxcActivityLeadListBindingImpl(DataBindingComponent component, View root, Object[] views) {
        // Each index must match VIEWS_WITH_IDS. For example, app_bar is mapped to 5 and cast from
        // views[5]. Slots 8 and 9 are stubs wrapped in ViewStubProxy.
        super(component, root, 0,
                (AppBarLayout) views[5],//appBar
                (CoordinatorLayout) views[0],//coordinator
                (View) views[4],//includeLoading
                new ViewStubProxy((ViewStub) views[8]),//stubEmpty
                new ViewStubProxy((ViewStub) views[9]),//stubError
                (Toolbar) views[1],//toolbar
                (TXSegmentedGroup) views[6],//titleGroup
                (View) views[3],//txLayoutTitle
                (UnScrollViewPager) views[7]);//viewPager
        // Slots 0 to 2 have no id entry, so their tags are cleared once the views are placed. The
        // coordinator is done here, the root next, and the toolbar after the stub setup.
        coordinator.setTag(null);
        // Slot 2, not slot 0, is the root in this layout; slot 0 is the coordinator.
        this.mRoot = (FrameLayout) views[2];
        this.mRoot.setTag(null);
        // The stubs get this binding as their parent so that bindings inflated from them attach to
        // it.
        stubEmpty.setContainingBinding(this);
        // Both stubs are registered before setRootTag and invalidateAll, so any binding a stub
        // later produces belongs to a fully set-up parent.
        stubError.setContainingBinding(this);
        toolbar.setTag(null);

        // Q sets the flags to 0x1 and then calls Y.
        setRootTag(root);
        // bind
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so field changes never report a change.
        return false;
    }

    @Override
    public void executeBindings(){
        // Flags are cleared under the lock, and the stub bindings are handled after it is
        // released. Stubs with no binding yet are skipped.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        if (stubEmpty.getBinding() != null) {
            // executeBindingsOn runs the stub binding's pass within this call, so one parent pass
            // brings both stub bindings up to date.
            ViewDataBinding.executeBindingsOn(stubEmpty.getBinding());
        }
        if (stubError.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(stubError.getBinding());
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is ever set here, and executeBindings clears the whole word whatever bits
            // are set.
            mDirtyFlags = 0x1L;
        }
        // requestRebind runs after the lock is released, with the flag already set for the pass it
        // schedules.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variable ids, so every call returns false.
        return false;
    }
}
