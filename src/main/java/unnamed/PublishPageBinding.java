/*
 * Data-binding class for a page whose root is a comment bar layout. The id table tags five
 * children, and mapBindings fills a six-slot array with the root in slot 0. The second constructor
 * passes the root, rich text editor, close icon, scroll view and the publish and save-draft texts
 * to the base class. No variables are bound, so setVariable and onFieldChange return false and
 * executeBindings only resets the dirty flag.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;

public class PublishPageBinding extends TxeActivityClassZoomAddEditHomeworkBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.tv_save_draft, 2);
        sViewsWithIds.put(R.id.tv_publish, 3);
        sViewsWithIds.put(R.id.sv_root, 4);
        sViewsWithIds.put(R.id.ert_content, 5);
    }

    // values
    public long dirtyFlags = -1L;

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L)
                return true;
        }
        return false;
    }

    public PublishPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are six slots: slot 0 for the root plus one for each of the five ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, sViewsWithIds));
    }

    public PublishPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root in slot 0 is handed to the base class rather than kept in a field of this
        // class.
        super(bindingComponent, root, 0
                , (com.baijiahulian.tianxiao.uikit.comment.TXCommentBarLayout) bindings[0]
                , (com.baijiahulian.tianxiao.uikit.richtext.TXRichTextEditView) bindings[5]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ScrollView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        this.contentBar.setTag(null);
        setRootTag(root);
        // Raises the dirty flag and requests a rebind, so the first executeBindings clears the
        // flag again.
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
