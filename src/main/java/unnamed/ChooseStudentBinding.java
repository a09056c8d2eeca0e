/*
 * Binding for the choose-student screen. The constructor takes fourteen views from the layout
 * through mapBindings, passes the thirteen id-mapped ones to TxcActivityChooseStudentBinding and
 * keeps the root LinearLayout itself. The other methods only record whether a rebind was
 * requested, and executeBindings clears that flag without touching any view.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.views.listview.TXListView;
import com.baijiahulian.tianxiao.views.text.TXThreeTextView;

/**
 * Binding of txc_activity_choose_student: the list container, the chosen-count bar with its
 * expandable list of chosen students, and the confirm button. It has no variables, so nothing is
 * ever bound.
 */
public class ChooseStudentBinding extends TxcActivityChooseStudentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The numbers are array slots for mapBindings, 1 to 13 here, with slot 0 for the root,
        // giving the 14 entries requested below.
        sViewsWithIds.put(R.id.fl_container, 1);
        sViewsWithIds.put(R.id.iv_chosen_arrow, 2);
        sViewsWithIds.put(R.id.view_line, 3);
        sViewsWithIds.put(R.id.ll_chosen_count, 4);
        sViewsWithIds.put(R.id.ll_expand_list, 5);
        sViewsWithIds.put(R.id.lv_expand, 6);
        sViewsWithIds.put(R.id.rl_bottom, 7);
        sViewsWithIds.put(R.id.rl_expand, 8);
        sViewsWithIds.put(R.id.tv_confirm, 9);
        sViewsWithIds.put(R.id.tv_group_count, 10);
        sViewsWithIds.put(R.id.tv_student_count, 11);
        sViewsWithIds.put(R.id.ll_bottom, 12);
        sViewsWithIds.put(R.id.vm_expand_shadow, 13);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * -1 marks everything dirty until invalidateAll narrows it to 1 at the end of construction.
     */
    public long dirtyFlags = -1;

    public ChooseStudentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    public ChooseStudentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 13 go to the superclass strictly in table order, so adding or reordering an
        // id means changing both the table and this call; each cast must match the view's type in
        // the layout, or construction fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            , (ImageView) bindings[2]
            , (View) bindings[3]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[5]
            , (TXListView) bindings[6]
            , (RelativeLayout) bindings[7]
            , (RelativeLayout) bindings[8]
            , (TextView) bindings[9]
            , (TXThreeTextView) bindings[10]
            , (TXThreeTextView) bindings[11]
            , (View) bindings[12]
            , (View) bindings[13]
            );
        // The root is kept here and its tag is cleared, and setRootTag then tags it with this
        // binding.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last, so the requested rebind sees every field set.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing to 0 keeps hasPendingBindings false until the next invalidateAll.
            this.dirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes never mark this binding dirty;
        // setVariable likewise accepts no variable id.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
