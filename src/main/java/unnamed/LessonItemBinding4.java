package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;

public class LessonItemBinding4 extends CheckableItemBinding {

    @Nullable
    public static final ViewDataBinding.f sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is the root container, so 5
        // slots cover indices 0 to 4.
        sViewsWithIds.put(R.id.cb_select, 1);
        sViewsWithIds.put(R.id.tv_lesson_free, 2);
        sViewsWithIds.put(R.id.tv_lesson_name, 3);
        sViewsWithIds.put(R.id.tv_lesson_time, 4);
    }

    /**
     * Starts as -1, with all bits set, so the binding counts as dirty until E clears it.
     */
    public long mDirtyFlags = -1L;

    public LessonItemBinding4(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.T(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public LessonItemBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array slots are passed in the order of the parent constructor's parameters, not in slot
        // order.
        super(bindingComponent, root, 0
                , (android.widget.CheckBox) bindings[1]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
        );
        this.container.setTag(null);
        b0(root);
        Q();
    }

    @Override
    public void E() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean O() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void Q() {
        synchronized (this) {
            // Marks the binding dirty again before Y runs.
            mDirtyFlags = 1;
        }
        Y();
    }

    @Override
    public boolean U(int localFieldId, Object variable, int variableId) {
        boolean variableSet = false;
        return variableSet;
    }

}
