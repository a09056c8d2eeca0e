/*
 * Provides a data binding for a layout whose eleven views are handed to HomeEntryBinding by index,
 * with no variables or expressions to evaluate. The public constructor finds the views through
 * mapBindings and the id table, then the array constructor passes them up and marks the binding
 * dirty. After that, executeBindings only clears the dirty flag.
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

import com.baijiahulian.tianxiao.netschool.sdk.R;

public class SchoolInfoBinding extends HomeEntryBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps each view id to its slot in the bindings array. Slots 1 to 10 come from here, and
        // slot 0 is read as the root LinearLayout in the constructor.
        sViewsWithIds.put(R.id.layout_title, 1);
        sViewsWithIds.put(R.id.ll_basic_info, 2);
        sViewsWithIds.put(R.id.iv_basic, 3);
        sViewsWithIds.put(R.id.ll_photo_gallery, 4);
        sViewsWithIds.put(R.id.iv_photo, 5);
        sViewsWithIds.put(R.id.ll_website_management, 6);
        sViewsWithIds.put(R.id.iv_website, 7);
        sViewsWithIds.put(R.id.tv_website, 8);
        sViewsWithIds.put(R.id.iv_website_management_new, 9);
        sViewsWithIds.put(R.id.share_container, 10);
    }

    /**
     * Starts with all bits set, so the binding reads as pending until invalidateAll sets it to 1
     * and executeBindings clears it to 0.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final LinearLayout rootLayout;

    public SchoolInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 11 slots, one for the root plus one for each of the ten mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    public SchoolInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (ImageView) bindings[5]
                , (ImageView) bindings[7]
                , (ImageView) bindings[9]
                , (View) bindings[1]
                , (RelativeLayout) bindings[2]
                , (RelativeLayout) bindings[4]
                , (RelativeLayout) bindings[6]
                , (FrameLayout) bindings[10]
                , (TextView) bindings[8]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and requests a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * The layout has no observable fields, so field changes are never reported as handled.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no layout variables, so every variable id is rejected.
        return false;
    }
}
