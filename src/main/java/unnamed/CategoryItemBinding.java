/*
 * Binds the category list item layout to its views. The constructor maps the inflated tree into
 * four slots, hands slots 0–3 to the parent's view fields and marks the binding dirty. The binding
 * has no variables or observed fields, so executeBindings only clears the dirty flag, and
 * setVariable and onFieldChange always return false. mDirtyFlags holds the dirty state and is read
 * and written only under the instance lock.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.welive.sdk.R;

/**
 * Reuses the TxwlItemLessonCategoryBinding fields, with container as the root RelativeLayout at slot 0.
 */
public class CategoryItemBinding extends TxwlItemLessonCategoryBinding {
        @Nullable
        public static final ViewDataBinding.IncludedLayouts sIncludes =null;
            /**
             * Each value is the slot that the three-argument constructor casts by index, so
             * bindings[2] is read as the ImageView for iv_checked; changing a slot here without
             * changing the cast breaks the binding.
             */
            @Nullable
            public static final SparseIntArray sViewsWithIds =new SparseIntArray();
            static {
                    sViewsWithIds.put(R.id.tv_category_name,1);
                        sViewsWithIds.put(R.id.iv_checked,2);
                        sViewsWithIds.put(R.id.tx_category_line,3);
                        }

            /**
             * Starts as -1, with all bits set. The constructor's invalidateAll sets it to 1, and 0
             * means nothing is pending.
             */
            public long mDirtyFlags = -1L;

        public CategoryItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
                // The count 4 sizes the bindings array: the root at 0 plus the three mapped IDs.
                this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
            }
        public CategoryItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
                super(bindingComponent, root, 0
                        , (ImageView) bindings[2], (RelativeLayout) bindings[0], (TextView) bindings[1], (View) bindings[3]);
                        // The root's tag is cleared before setRootTag attaches this binding to the
                        // root view.
                        this.container.setTag(null);
                        setRootTag(root);
                        invalidateAll();
                    }
            @Override
            public void executeBindings() {
                    synchronized(this) {
                            // There are no expressions to evaluate, so a rebind only marks the
                            // binding clean.
                            mDirtyFlags = 0x0L;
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
            public boolean hasPendingBindings() {
                    synchronized(this) {
                            if (mDirtyFlags != 0) {
                                    return true;
                                }
                        }
                    return false;
                }

        @Override
        public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
        }
    

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
