/*
 * Data binding for a wechat message record item that has no binding variables. Nine view ids take
 * slots 1 to 9, and slot 0 is the root ConstraintLayout. The base class receives the root and the
 * nine views in the order its constructor expects. The dirty flag starts at -1, invalidateAll sets
 * it to 1, and executeBindings clears it. setVariable and onFieldChange always return false.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.baijiahulian.tianxiao.marketing.sdk.R;

public class MessageItemBinding extends TxmItemWechatMessageRecordBinding  {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These numbers are indexes in the array filled by mapBindings; the super call selects
        // views from it by index, not in the order listed here.
        sViewsWithIds.put(R.id.line, 1);
        sViewsWithIds.put(R.id.tv_sender_name, 2);
        sViewsWithIds.put(R.id.tv_time, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_content, 5);
        sViewsWithIds.put(R.id.tv_forward, 6);
        sViewsWithIds.put(R.id.tv_pic, 7);
        sViewsWithIds.put(R.id.tv_voice, 8);
        sViewsWithIds.put(R.id.tv_person_count, 9);
    }

    public long mDirtyFlags = -1L;

    public MessageItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 10 is the root plus the nine mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public MessageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.support.constraint.ConstraintLayout) bindings[0]
                , (android.view.View) bindings[1]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[8]
        );
        // rootLayout is the base-class field filled from bindings[0], and its tag is cleared here.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty, so a rebind is requested right after construction.
        invalidateAll();
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            // With nothing to bind, executing only clears the dirty state.
            mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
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
