/*
 * Binds the single-picker dialog layout. The view tree is mapped once: the title text, list view
 * and cancel button go to the parent binding, and the root RelativeLayout is kept here. The layout
 * has no variables or observable fields, so setVariable and onFieldChange return false.
 * executeBindings only clears the dirty flag set by invalidateAll, so hasPendingBindings stays
 * true until the first executeBindings run.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.views.listview.TXListView;

public class ListDialogBinding extends TxDialogSinglePickerBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to a slot in the array that mapBindings fills. Slot 0 holds the root,
        // giving the 4 entries the first constructor asks for.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.listView, 2);
        sViewsWithIds.put(R.id.btn_cancel, 3);
    }

    @NonNull
    public final RelativeLayout rootLayout;
    public long mDirtyFlags = -1L;

    public ListDialogBinding(@Nullable DataBindingComponent BindingComponent, @NonNull View view) {
        this(BindingComponent, view, ViewDataBinding.mapBindings(BindingComponent, view, 4, sIncludes, sViewsWithIds));
    }
    public ListDialogBinding(DataBindingComponent BindingComponent, View view, Object[] bindings) {
        // The parent receives the slots as button, list, title (3, 2, 1), so these casts depend on
        // the ids above keeping those slot numbers.
        super(BindingComponent, view, 0, (Button) bindings[3], (TXListView) bindings[2], (TextView) bindings[1]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is read and written only under this object's lock, the same lock used in
        // hasPendingBindings and executeBindings.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
