package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.views.listview.TXListView;

/**
 * Binding for the comment class status layout, which includes the change week bar.
 */
public class CommentClassStatusBinding extends TxeActivityCommentClassStatusBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"txe_layout_comment_change_week_bar"}, new int[]{1},
                new int[]{R.layout.txe_layout_comment_change_week_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txe_activity_comment_class_status_lv, 2);
    }

    public long mDirtyFlags = -1L;
    @NonNull
    public final LinearLayout weekBarContainer;

    public CommentClassStatusBinding(@Nullable DataBindingComponent bindingComponent,
                                     @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public CommentClassStatusBinding(DataBindingComponent bindingComponent, View root,
                                     Object[] bindings) {
        super(bindingComponent, root, 1, (TXListView) bindings[2],
                (TxeLayoutCommentChangeWeekBarBinding) bindings[1]
        );
        this.weekBarContainer = (LinearLayout) bindings[0];
        this.weekBarContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        this.weekBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.weekBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeWeekBar((TxeLayoutCommentChangeWeekBarBinding) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeWeekBar(TxeLayoutCommentChangeWeekBarBinding WeekBar, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(this.weekBar);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
