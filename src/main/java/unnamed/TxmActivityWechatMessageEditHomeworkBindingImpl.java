/*
 * Builds the homework-notice editor binding from a seven-slot view array. The static include and
 * id tables guide mapBindings, the constructor spreads the slots over superclass and local fields,
 * and the dirty-flag methods track whether a pass is needed. The layout binds no variables, so all
 * real work goes to the included catalogBar binding, whose changes arrive through onFieldChange
 * and set bit 1 of mDirtyFlags.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.uikit.comment.TXCommentBarLayout;
import com.baijiahulian.tianxiao.uikit.comment.TXCommentEditView;

/**
 * Holds the flag word and the two plain LinearLayouts, while the superclass holds catalogBar and
 * commentBar.
 */
public class TxmActivityWechatMessageEditHomeworkBindingImpl extends TxmActivityWechatMessageEditHomeworkBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    public static final SparseIntArray viewsWithIds;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * -1 sets every bit, so all bindings count as dirty until the first executeBindings.
     */
    public long mDirtyFlags = -1L;

    static {
        // Seven views are tracked, indices 0 to 6 of the bindings array, matching the count passed
        // to mapBindings.
        includes = new ViewDataBinding.IncludedLayouts(7);
        // The layout at index 2 (contentLayout) hosts the include, and its binding is stored at
        // bindings[4].
        includes.setIncludes(2, new String[]{"txm_layout_wechat_message_edit_homework"},
                new int[]{4}, new int[]{R.layout.txm_layout_wechat_message_edit_homework});
        viewsWithIds = new SparseIntArray();
        // Views found by id take slots 3, 5 and 6; slots 0 to 2 come from tagged views and slot 4
        // from the include.
        viewsWithIds.put(R.id.layout_title, 3);
        viewsWithIds.put(R.id.sv_root, 5);
        viewsWithIds.put(R.id.txm_wechat_message_comment_view, 6);
    }

    public TxmActivityWechatMessageEditHomeworkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree under root once and returns the array the other
        // constructor reads by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    public TxmActivityWechatMessageEditHomeworkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields. Field 0 is the included binding handled in
        // onFieldChange.
        super(bindingComponent, root, 1
                , (TxmLayoutWechatMessageEditHomeworkBinding) bindings[4]
                , (View) bindings[3]
                , (ScrollView) bindings[5]
                , (TXCommentBarLayout) bindings[0]
                , (TXCommentEditView) bindings[6]
        );
        this.rootLayout = (LinearLayout) bindings[1];
        // Clear the tags mapBindings used to find these views once they are captured.
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[2];
        this.contentLayout.setTag(null);
        // commentBar is bindings[0], already stored by the superclass constructor, so it can be
        // used here.
        this.commentBar.setTag(null);
        setRootTag(root);
        // 首次绑定刷新
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // This layout binds no expressions of its own; it only clears its flags and runs the
        // included binding.
        executeBindingsOn(catalogBar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending work here.
        if (catalogBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit value 2 requests a full rebind. Bit value 1 is set separately when the included
            // binding reports a change.
            this.mDirtyFlags = 2L;
        }
        // The included binding is invalidated too, so one call marks both layouts for rebinding
        // before requestRebind schedules the pass.
        this.catalogBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the included catalogBar binding; other ids fall through and
                // return false.
                return onChangeViewModel((TxmLayoutWechatMessageEditHomeworkBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Only a BR._all notification counts. For example, flags 0 become 1 and true is returned,
     * while a single-field id leaves the flags unchanged and returns false.
     */
    public final boolean onChangeViewModel(TxmLayoutWechatMessageEditHomeworkBinding binding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected.
        return false;
    }
}
