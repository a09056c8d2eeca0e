/*
 * Concrete binding for the image browser layout. A static table maps the pager to slot 1 and the
 * dot view to slot 2, and mapBindings fills three slots, with the root in slot 0. The constructor
 * passes the dots and pager to the base class, stores the root, tags it, and schedules the first
 * rebind.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.baijiahulian.common.cropperv2.uikit.GFViewPager;
import com.baijiahulian.common.tools.viewsupport.SlideDotView;
import com.baijiahulian.tianxiao.base.R;

/**
 * Binding for the image browser screen, a pager and a dot indicator; it has no variables, so only
 * the initial pass is pending.
 */
public class TxActivityImageBrowserBindingImpl extends TxActivityImageBrowserBinding  {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, and slots 1 and 2 hold the pager and the dots; that is why 3
        // bindings are mapped.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vp, 1);
        sViewsWithIds.put(R.id.dotView, 2);
    }
    @NonNull
    public final RelativeLayout rootLayout;

    public TxActivityImageBrowserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot count 3 is the root plus the two mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public TxActivityImageBrowserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the dots first, so slot 2 is passed before slot 1.
        super(bindingComponent, root, 0
            , (SlideDotView) bindings[2]
            , (GFViewPager) bindings[1]
            );
        // Field initializers run right after super(), so mDirtyFlags is already all ones here, and
        // invalidateAll below then sets it to 1.
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's tag is cleared so that setRootTag can attach this binding to it.
        this.rootLayout.setTag(null);
        setRootTag(root);

        // Marks the binding dirty and asks for a rebind, so the first frame runs an initial pass.
        invalidateAll();
    }

    /**
     * Starts fully dirty until Q sets it to 1 and E clears it to 0.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * With no variables to apply, a binding pass only clears the flag.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }

    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Both the starting all-ones value and the 1 set by invalidateAll count as pending.
            // Only a completed pass makes this false.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }

    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        // There are no observable fields, so a change notification never leads to a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id is rejected.
        return false;
    }
}
