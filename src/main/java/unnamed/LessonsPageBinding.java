/*
 * Binds a lessons page's views to superclass fields, with no bound variables. These include a
 * title bar, header, lesson pager, reload and loading panels, filter, student list, drop-down menu
 * and several labels. mapBindings fills a 12-slot array, with slot 0 the root RelativeLayout and
 * slots 1 to 11 from the id table. The constructor casts every slot into the superclass's
 * parameter order. The dirty flag only marks whether a rebind is pending.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.baijiahulian.tianxiao.erp.sdk.R;

public class LessonsPageBinding extends TxeActivityLessonCommentBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Each slot number here is the index the constructor reads back; eleven ids plus the root
        // give the 12 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_title, 1);
        sViewsWithIds.put(R.id.fl_header, 2);
        sViewsWithIds.put(R.id.vp_lessons, 3);
        sViewsWithIds.put(R.id.rl_lessons_reload, 4);
        sViewsWithIds.put(R.id.ll_lessons_loading, 5);
        sViewsWithIds.put(R.id.lv_filter, 6);
        sViewsWithIds.put(R.id.tv_student_count, 7);
        sViewsWithIds.put(R.id.tv_average_score, 8);
        sViewsWithIds.put(R.id.drop_menu, 9);
        sViewsWithIds.put(R.id.lv_student, 10);
        sViewsWithIds.put(R.id.tv_send_notify, 11);
    }
    // views
    @NonNull
    public final RelativeLayout rootLayout;
    /**
     * A value of -1 marks everything pending until the first executeBindings resets it to 0.
     */
    public long mDirtyFlags = -1L;

    public LessonsPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public LessonsPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Superclass order starts with the drop-down menu (slot 9) and ends with the pager (slot
        // 3), unlike the id table, so each cast must stay next to its parameter.
        super(bindingComponent, root, 0
            , (com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu) bindings[9]
            , (android.widget.FrameLayout) bindings[2]
            , (android.view.View) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (com.baijiahulian.tianxiao.views.listview.TXListView) bindings[10]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.support.v4.view.ViewPager) bindings[3]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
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
                // Only bit 0 is ever set, as there are no variables to track separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
