/*
 * Concrete binding for the room home layout, with no variables or expressions. The two-argument
 * constructor lets mapBindings gather the root and ten views with ids into eleven slots. The array
 * constructor casts each slot to the type the base class expects, keeps the RelativeLayout root
 * and calls invalidateAll. The dirtyFlags field, read and written under synchronized(this), is the
 * only shared state: invalidateAll sets bit 1 and requests a rebind, executeBindings clears it,
 * and hasPendingBindings reports whether it is nonzero.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.baijiahulian.tianxiao.welive.sdk.R;

public class TxwlActivityRoomHomeBindingImpl extends TxwlActivityRoomHomeBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Ids map to slots 1 to 10 because slot 0 is the root, and each slot number must equal the
        // index cast in the array constructor; for example tv_create_lesson at 8 becomes
        // tvCreateLesson.
        sViewsWithIds.put(R.id.tx_layout_title, 1);
        sViewsWithIds.put(R.id.txe_activity_course_main_drop_menu, 2);
        sViewsWithIds.put(R.id.txe_activity_course_main_hsll_filter, 3);
        sViewsWithIds.put(R.id.txe_activity_course_main_ll_tags, 4);
        sViewsWithIds.put(R.id.txe_activity_course_main_hsll_divider, 5);
        sViewsWithIds.put(R.id.ll_bottom, 6);
        sViewsWithIds.put(R.id.tv_room_setting, 7);
        sViewsWithIds.put(R.id.tv_create_lesson, 8);
        sViewsWithIds.put(R.id.line, 9);
        sViewsWithIds.put(R.id.txe_course_list_fl, 10);
    }

    /**
     * Inside the array constructor the parameter named root hides this field, so the field is
     * written as this.root, and setRootTag(root) receives the parameter.
     */
    @NonNull
    public final RelativeLayout root;

    /**
     * Starts at -1 (all bits set), so every binding counts as pending until the first run of
     * executeBindings.
     */
    public long dirtyFlags = -1L;

    public TxwlActivityRoomHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 11 covers the root plus the ten id'd views mapped above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    public TxwlActivityRoomHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The bindings array is read by slot index, so the order of these casts must match the
        // order of the base constructor's parameters and the slots set above.
        super(bindingComponent, root, 0
                , (android.view.View) bindings[9]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[7]
                , (android.view.View) bindings[1]
                , (com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu) bindings[2]
                , (android.view.View) bindings[5]
                , (android.widget.HorizontalScrollView) bindings[3]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.FrameLayout) bindings[10]
        );
        this.root = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's layout tag so the root is not treated as an unbound layout again.
        this.root.setTag(null);
        setRootTag(root);
        // Sets bit 1 so that the rebind it requests has something to clear, and until then
        // hasPendingBindings returns true.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a rebind is still waiting; the check is done under the lock that
            // writes the flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when dirtyFlags was 0, after the lock has been released.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag this binding uses; the assignment replaces any earlier value,
            // such as the initial -1.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change notification never causes a rebind.
        return false;
    }


    @Override
    public void executeBindings() {
        // No expressions are bound here, so running the bindings only clears the dirty flags.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id is reported as not handled.
        return false;
    }
}
