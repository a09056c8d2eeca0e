/*
 * Data-binding class for the basic info screen that only exposes its views. The constructor maps
 * the inflated layout into a nine-slot array, with the root at slot 0 and the eight id views at
 * slots 1 to 8 from sViewsWithIds. It casts each slot into a public final field, tags the root and
 * requests a rebind. With no variables or observed fields, a rebind only clears mDirtyFlags, and
 * hasPendingBindings reports whether that has happened yet.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.tianxiao.netschool.sdk.R;

/**
 * Binding of txns_activity_basic_info (mini website basic info: logo, introduction, tags,
 * address). No bound variables; it only holds the views.
 */
public class BasicInfoBinding extends ViewDataBinding {
    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is kept for the root, which has
     * no entry here.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_logo, 1);
        sViewsWithIds.put(R.id.et_introduce, 2);
        sViewsWithIds.put(R.id.fl_tag, 3);
        sViewsWithIds.put(R.id.tag_empty_view, 4);
        sViewsWithIds.put(R.id.tag_list_view, 5);
        sViewsWithIds.put(R.id.rl_address, 6);
        sViewsWithIds.put(R.id.tv_address, 7);
        sViewsWithIds.put(R.id.tv_address_description, 8);
    }

    /**
     * Starts with every bit set, so bindings count as pending until the first executeBindings sets
     * it to 0.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final LinearLayout mRoot;
    @NonNull
    public final CommonImageView ivLogo;
    @NonNull
    public final EditText etIntroduce;
    @NonNull
    public final FrameLayout flTag;
    @NonNull
    public final View tagEmptyView;
    @NonNull
    public final GridView tagListView;
    @NonNull
    public final RelativeLayout rlAddress;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvAddressDescription;

    public BasicInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array size: the root plus the eight mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public BasicInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mRoot = (LinearLayout) bindings[0];
        this.ivLogo = (CommonImageView) bindings[1];
        this.etIntroduce = (EditText) bindings[2];
        this.flTag = (FrameLayout) bindings[3];
        this.tagEmptyView = (View) bindings[4];
        this.tagListView = (GridView) bindings[5];
        this.rlAddress = (RelativeLayout) bindings[6];
        this.tvAddress = (TextView) bindings[7];
        this.tvAddressDescription = (TextView) bindings[8];
        // Clears the tag the layout carried on the root now that mapping is done; setRootTag then
        // ties this binding to the root view.
        this.mRoot.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind; executeBindings has nothing to bind, so
        // it only resets the flags.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change ever triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // False tells the caller that no variable with that id exists here.
        return false;
    }
}
