/*
 * Binds the lesson-introduce screen layout. mapBindings fills eight slots; slot 0 is kept here as
 * the root RelativeLayout, and slots 1–7 go to the parent's view fields in the parent
 * constructor's order. The layout has no variables or observed fields, so the binding only tracks
 * a dirty flag under the instance lock. invalidateAll sets the flag and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports it.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.welive.sdk.R;

public class LiveIntroduceBinding extends TxwlActivityLessonIntroduceBinding {
        @Nullable
        public static final ViewDataBinding.IncludedLayouts sIncludes =null;
            @Nullable
            public static final SparseIntArray sViewsWithIds =new SparseIntArray();
            static {
                    sViewsWithIds.put(R.id.tx_layout_title,1);
                        sViewsWithIds.put(R.id.ll_bottom,2);
                        sViewsWithIds.put(R.id.tv_edit_introduce,3);
                        sViewsWithIds.put(R.id.txwl_introduce_handle_divider,4);
                        sViewsWithIds.put(R.id.tv_into_Live,5);
                        sViewsWithIds.put(R.id.line,6);
                        sViewsWithIds.put(R.id.fragment_container,7);
                        }

            /**
             * Starts with all bits set. The constructor's invalidateAll narrows it to 1, and 0
             * means clean.
             */
            public long mDirtyFlags = -1L;

            // views
            @NonNull
            public final RelativeLayout mboundView0;

        public LiveIntroduceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
                // 8 is the root slot plus the seven mapped IDs; the array length must cover every
                // index in sViewsWithIds.
                this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
            }
        public LiveIntroduceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
                // The parent receives the views in its own parameter order, not slot order, so
                // slot 7 is passed first.
                super(bindingComponent, root, 0
                        , (FrameLayout) bindings[7], (View) bindings[6], (LinearLayout) bindings[2], (TextView) bindings[3], (TextView) bindings[5], (View) bindings[1], (View) bindings[4]);
                        this.mboundView0 = (RelativeLayout) bindings[0];
                        // The root's tag is cleared before setRootTag attaches this binding to the
                        // root view.
                        this.mboundView0.setTag(null);
                        setRootTag(root);
                        invalidateAll();
                    }
            @Override
            public void executeBindings() {
                    synchronized(this) {
                            // There is nothing to evaluate, so executing only clears the flag.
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
    

    /**
     * This layout has no variable IDs, so setVariable reports false for every one.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
