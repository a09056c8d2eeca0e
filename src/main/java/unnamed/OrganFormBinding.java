/*
 * Data binding for an organization form layout. It has no bindable variables. The constructor maps
 * seventeen views into an array by index, with the root at 0 and sixteen id'd views at 1 to 16,
 * and hands them to EditFormBinding. Binding only sets and clears a dirty flag.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.account.sdk.R;

public class OrganFormBinding extends EditFormBinding
{
    @Nullable public static final ViewDataBinding.IncludedLayouts includes    = null;
    /**
     * Maps each layout id to its slot in the bindings array. Slot 0 is left for the root layout.
     */
    @Nullable public static final SparseIntArray          viewsWithIds = new SparseIntArray();
    @NonNull public final     LinearLayout        rootLayout;

    static
    {
        viewsWithIds.put(R.id.layout_common_title, 1);
        viewsWithIds.put(R.id.tv_organ, 2);
        viewsWithIds.put(R.id.et_name, 3);
        viewsWithIds.put(R.id.line_name, 4);
        viewsWithIds.put(R.id.rl_city, 5);
        viewsWithIds.put(R.id.tv_city, 6);
        viewsWithIds.put(R.id.tv_choose_city, 7);
        viewsWithIds.put(R.id.line_city, 8);
        viewsWithIds.put(R.id.tv_mobile, 9);
        viewsWithIds.put(R.id.et_mobile, 10);
        viewsWithIds.put(R.id.tv_get_code, 11);
        viewsWithIds.put(R.id.line_mobile, 12);
        viewsWithIds.put(R.id.tv_code, 13);
        viewsWithIds.put(R.id.et_code, 14);
        viewsWithIds.put(R.id.line_code, 15);
        viewsWithIds.put(R.id.submit, 16);
    }

    public OrganFormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
    {
        // The seventeen slots are the root plus the sixteen ids registered in the static block.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, includes, viewsWithIds));
    }

    public OrganFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // The argument order must match EditFormBinding's constructor parameters. A layout view
        // whose type differs from its cast throws ClassCastException here.
        super(bindingComponent, root, 0
                , (EditText) bindings[14]
                , (EditText) bindings[10]
                , (EditText) bindings[3]
                , (View) bindings[1]
                , (View) bindings[8]
                , (View) bindings[15]
                , (View) bindings[12]
                , (View) bindings[4]
                , (RelativeLayout) bindings[5]
                , (TextView) bindings[16]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
                , (TextView) bindings[13]
                , (TextView) bindings[11]
                , (TextView) bindings[9]
                , (TextView) bindings[2]
        );
        // The root view fills slot 0; its tag is cleared so the binding framework can tag it via
        // setRootTag.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This resets the all-ones initial flags to a single bit and schedules a rebind.
        invalidateAll();
    }

    /**
     * Every bit starts set, but the constructor's invalidateAll immediately replaces the value
     * with 1.
     */
    public long dirtyFlags = 0xffffffffffffffffL;

    @Override public void invalidateAll()
    {
        synchronized (this)
        {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            // Bindings are pending while any dirty bit is set.
            return dirtyFlags != 0;
        }
    }

    @Override public boolean onFieldChange(int variableId, Object variable, int bindingComponentLayoutId)
    {
        // No observable fields are bound, so no change ever needs a rebind.
        return false;
    }

    @Override public void executeBindings()
    {
        synchronized (this)
        {
            // There are no expressions to evaluate, so executing bindings only clears the flags.
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected.
        return false;
    }
}
