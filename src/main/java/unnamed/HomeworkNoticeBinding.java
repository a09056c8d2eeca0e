/*
 * Data binding for a layout that has no binding variables or expressions. The constructor maps the
 * root and four id-tagged views into an array and passes the four views to FragmentBinding as
 * typed fields. The dirty flag only records whether a rebind is pending: invalidateAll sets it and
 * requests a rebind, and executeBindings clears it because there is nothing to evaluate.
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

public class HomeworkNoticeBinding extends FragmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * Starts at -1, with all bits set, and the constructor's invalidateAll sets it to 1; any
     * nonzero value makes hasPendingBindings true.
     */
    public long mDirtyFlags = -1L;

    static {
        viewsWithIds.put(R.id.empty, 1);
        viewsWithIds.put(R.id.tv_create_homework, 2);
        viewsWithIds.put(R.id.tv_create_notice, 3);
        viewsWithIds.put(R.id.btn_close, 4);
    }

    public HomeworkNoticeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // 5 is the array size: the root plus the four ids in viewsWithIds.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, includes, viewsWithIds));
    }

    public HomeworkNoticeBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // The views are passed in alphabetical order of their ids, not in slot order, so slot 4
        // (btn_close) comes first, followed by slots 1 to 3.
        super(bindingComponent, view, 0
                , (android.widget.Button) objects[4]
                , (android.view.View) objects[1]
                , (android.widget.TextView) objects[2]
                , (android.widget.TextView) objects[3]
        );
        this.rootLayout = (android.widget.LinearLayout) objects[0];
        // The root's tag is cleared, and setRootTag then tags the inflated view with this binding.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // requestRebind is called after the lock is released; only the flag write is synchronized.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false reports that no variable id is accepted, since the layout declares none.
        return false;
    }
}
