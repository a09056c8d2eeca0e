/*
 * Binds a LinearLayout row that holds date, time, title and sub text views. mapBindings looks them
 * up by id into a five-slot array whose slot 0 is the root. The row has no bindable variables, so
 * the dirty flag only records that a rebind was requested: invalidateAll sets it and asks for a
 * rebind, and executeBindings clears it.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.baijiahulian.tianxiao.erp.sdk.R;

public class DateTitleItemBinding extends ItemTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray idsByView = new SparseIntArray();
    static {
        idsByView.put(R.id.tv_date, 1);
        idsByView.put(R.id.tv_time, 2);
        idsByView.put(R.id.tv_title, 3);
        idsByView.put(R.id.tv_sub, 4);
    }
    // views
    @NonNull
    private final LinearLayout root;
    private long dirtyFlags = -1L;

    public DateTitleItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View $root) {
        this(bindingComponent, $root, mapBindings(bindingComponent, $root, 5, includes, idsByView));
    }
    private DateTitleItemBinding(DataBindingComponent bindingComponent, View $root, Object[] bindings) {
        // Slots go to the parent constructor in the order 1, 4, 2, 3, that is date, sub, time,
        // title, not in slot order.
        super(bindingComponent, $root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag($root);
        // rebind dirty flags
        invalidateAll();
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
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
            }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so every call returns false.
        return false;
    }
}
