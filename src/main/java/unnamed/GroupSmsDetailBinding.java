/*
 * Data-binding class for a layout with a root LinearLayout, a container, a title bar inflated
 * later from a ViewStub, and four text views. It declares no variables and observes no fields. The
 * constructor maps the inflated views into an array by the index table, hands them to the
 * superclass, then marks everything dirty so that a rebind is scheduled. executeBindings only
 * clears the dirty flag and forwards to the title bar's binding once its stub has been inflated.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.baijiahulian.tianxiao.marketing.sdk.R;

public class GroupSmsDetailBinding extends TxmActivityGroupSmsDetailBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each view id maps to its slot in the array that mapBindings fills; slot 0 is the root
        // view and is not listed here.
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.title_bar, 2);
        sViewsWithIds.put(R.id.title_text, 3);
        sViewsWithIds.put(R.id.subtitle_text, 4);
        sViewsWithIds.put(R.id.left_text, 5);
        sViewsWithIds.put(R.id.right_text, 6);
    }
    /**
     * -1 sets every bit, so the binding reports pending work even before the constructor's
     * invalidateAll narrows the flags to 0x1.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final LinearLayout mboundView0;

    public GroupSmsDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the array mapBindings returns, slots 0 to 7, which the other
        // constructor reads by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public GroupSmsDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , new ViewStubProxy((ViewStub) bindings[2])
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (View) bindings[7]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's own tag is cleared once the view has been found, and setRootTag then tags the
        // root with this binding.
        this.mboundView0.setTag(null);
        // The stub proxy needs its owning binding so that, once the stub is inflated, the title
        // bar's binding is tied to this one.
        this.titleBar.setContainingBinding(this);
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
        // getBinding stays null until the stub has been inflated, so the title bar's bindings run
        // only after that.
        if (titleBar.getBinding() != null) {
            executeBindingsOn(titleBar.getBinding());
        }
    }
}
