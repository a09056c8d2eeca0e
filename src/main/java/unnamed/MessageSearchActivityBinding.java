/*
 * Binds the message search screen layout. mapBindings collects 14 views, the root plus 13 ids,
 * into an array that the constructor hands to the base class by index. The layout has no variables
 * or observed fields, so one dirty flag only tracks whether a rebind is pending, and
 * executeBindings just forwards to the empty and loading stubs once they are inflated.
 */
package unnamed;

import android.databinding.ViewStubProxy;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baijiahulian.tianxiao.im.sdk.R;

public class MessageSearchActivityBinding extends TxiActivityMessageSearchBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout rootLayout;

    static {
        sIncludes = null;
        // Each id maps to its slot in the bindings array the constructor reads, and slot 0 is the
        // root layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_history, 1);
        sViewsWithIds.put(R.id.stub_loading, 2);
        sViewsWithIds.put(R.id.stub_empty, 3);
        sViewsWithIds.put(R.id.sv_content, 4);
        sViewsWithIds.put(R.id.ll_contacts, 5);
        sViewsWithIds.put(R.id.ll_contacts_container, 6);
        sViewsWithIds.put(R.id.ll_contacts_more, 7);
        sViewsWithIds.put(R.id.ll_chat_record, 8);
        sViewsWithIds.put(R.id.ll_chat_record_container, 9);
        sViewsWithIds.put(R.id.ll_chat_record_more, 10);
        sViewsWithIds.put(R.id.ll_notices, 11);
        sViewsWithIds.put(R.id.ll_notices_container, 12);
        sViewsWithIds.put(R.id.ll_notices_more, 13);
    }

    /**
     * Starting at -1, all bits set, makes hasPendingBindings report true before the first
     * executeBindings.
     */
    public long mDirtyFlags = -1L;

    public MessageSearchActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 14 is the array size: the root at index 0 plus the 13 ids listed above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    public MessageSearchActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A field count of 0 fits onFieldChange returning false; the stubs are passed empty first
        // (index 3), then loading (index 2).
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[1]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[11]
                , (LinearLayout) bindings[12]
                , (LinearLayout) bindings[13]
                , new ViewStubProxy((ViewStub) bindings[3])
                , new ViewStubProxy((ViewStub) bindings[2])
                , (NestedScrollView) bindings[4]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag on the root before setRootTag stores this binding on the view.
        this.rootLayout.setTag(null);
        // Once inflated, each stub's binding is attached to this one, so executeBindings can reach
        // it.
        this.stubEmpty.setContainingBinding(this);
        this.stubLoading.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 1 is ever set, because nothing else can become dirty.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // A stub has a binding only after it has been inflated, so uninflated stubs are skipped.
        if (stubEmpty.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(stubEmpty.getBinding());
        }
        if (stubLoading.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(stubLoading.getBinding());
        }
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, every change is reported as not handled.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every variable id is rejected.
        return false;
    }
}
