/*
 * View binding for a students layout. mapBindings fills a five-slot array with the root
 * FrameLayout at slot 0 and the views in sViewsWithIds at slots 1 to 4, where slot 4 is a ViewStub
 * wrapped in a ViewStubProxy. The layout declares no variables, so setVariable and onFieldChange
 * return false. executeBindings clears the dirty flag and forwards to the stub's binding once that
 * binding exists.
 */
package unnamed;

import android.databinding.ViewStubProxy;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.baijiahulian.tianxiao.marketing.sdk.R;

public class StudentsBinding extends StudentsBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sv_content, 1);
        sViewsWithIds.put(R.id.ll_students, 2);
        sViewsWithIds.put(R.id.ll_class, 3);
        sViewsWithIds.put(R.id.vb_error, 4);
    }

    @NonNull
    public final FrameLayout rootLayout;
    public long dirtyFlags;

    public StudentsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the slot count: the root plus the four ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public StudentsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[3], (LinearLayout) bindings[2], (ScrollView) bindings[1], new ViewStubProxy((ViewStub) bindings[4]));
        this.dirtyFlags = -1L;
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Links the stub proxy to this binding, which contains it.
        this.vbError.setContainingBinding(this);
        setRootTag(root);
        // Sets dirtyFlags to 1 and requests a rebind; hasPendingBindings stays true until
        // executeBindings clears the flag.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // The stub's binding is null until the ViewStub is inflated, so it is executed only after
        // that.
        if (vbError.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.vbError.getBinding());
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (this.dirtyFlags != 0L);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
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
