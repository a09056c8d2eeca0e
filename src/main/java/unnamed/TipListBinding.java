/*
 * Data binding for a list screen with a title, a tip area, a list and empty and loading stubs,
 * holding no variables. It maps view ids to fixed slots, passes the views to the superclass and
 * links both stubs back to itself. dirtyFlags is its only state: invalidateAll sets it and
 * requests a rebind, and executeBindings clears it and runs the bindings of inflated stubs.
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

public class TipListBinding extends TxActivityVideoPickerBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Ids map to slots 1 to 5 in the bindings array; slot 0 is the root layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_title, 1);
        sViewsWithIds.put(R.id.ll_tip, 2);
        sViewsWithIds.put(R.id.rv_list, 3);
        sViewsWithIds.put(R.id.viewStubEmpty, 4);
        sViewsWithIds.put(R.id.viewStubLoading, 5);
    }

    // views
    @NonNull
    public final RelativeLayout rootLayout;

    public TipListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots hold the root plus the five mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes,
                sViewsWithIds));
    }

    public TipListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slot numbers above and must stay in the superclass constructor's
        // parameter order.
        super(bindingComponent, root, 0
                , (android.view.View) bindings[1]
                , (android.widget.LinearLayout) bindings[2]
                , (android.support.v7.widget.RecyclerView) bindings[3]
                , new ViewStubProxy((android.view.ViewStub) bindings[4])
                , new ViewStubProxy((android.view.ViewStub) bindings[5])
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyStub.setContainingBinding(this);
        this.loadingStub.setContainingBinding(this);
        setRootTag(root);
        // Setting the binding dirty here makes the first rebind run.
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
        // With nothing observed, no field change is handled.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        // Only stubs that are already inflated have a binding to execute.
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
