/*
 * Binds a lesson card's index, time and waiting-count text views to its superclass, with no bound
 * variables. mapBindings fills a 4-slot array: slot 0 is the root CardView and slots 1 to 3 are
 * the ids in the static table. The constructor casts these slots in slot order. The dirty flag
 * only records whether a rebind is pending.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;

public class LessonCardBinding extends TextTripleBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_lesson_index, 1);
        sViewsWithIds.put(R.id.tv_lesson_time, 2);
        sViewsWithIds.put(R.id.tv_wait_count, 3);
    }
    // views
    @NonNull
    public final CardView rootView;
    /**
     * Starts at -1, so a rebind counts as pending until executeBindings first clears it.
     */
    public long mDirtyFlags = -1L;

    public LessonCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public LessonCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here the superclass order matches slot order 1, 2, 3; a change to the id table must keep
        // both in step.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.rootView = (CardView) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    /**
     * No variables exist for this layout, so any id is refused.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
