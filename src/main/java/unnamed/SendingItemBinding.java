/*
 * Binds the sending-item row layout. mapBindings fills five slots; slot 0 is kept as the root
 * RelativeLayout, and slots 1–4 go to SendingItemBindingBase in its parameter order. The layout
 * has no variables or observed fields, so the only state is a dirty flag under the instance lock.
 * invalidateAll sets the flag, executeBindings clears it, and hasPendingBindings reads it.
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

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.tianxiao.welive.sdk.R;

public class SendingItemBinding extends SendingItemBindingBase {
        @Nullable
        public static final ViewDataBinding.IncludedLayouts sIncludes =null;
            @Nullable
            public static final SparseIntArray sViewsWithIds =new SparseIntArray();
            static {
                    sViewsWithIds.put(R.id.iv,1);
                        sViewsWithIds.put(R.id.tv_status,2);
                        sViewsWithIds.put(R.id.iv_delete,3);
                        sViewsWithIds.put(R.id.tv_send,4);
                        }

            /**
             * Stays -1 until the constructor's invalidateAll sets it to 1.
             */
            public long mDirtyFlags = -1L;

            // views
            @NonNull
            public final RelativeLayout mboundView0;

        public SendingItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
                // 5 covers the root plus the four mapped IDs.
                this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
            }
        public SendingItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
                // The base takes the image, delete icon, send text and status text, which are
                // slots 1, 3, 4 and 2.
                super(bindingComponent, root, 0
                        , (CommonImageView) bindings[1], (ImageView) bindings[3], (TextView) bindings[4], (TextView) bindings[2]);
                        this.mboundView0 = (RelativeLayout) bindings[0];
                        // The root's tag is cleared, and then setRootTag attaches this binding to
                        // the root.
                        this.mboundView0.setTag(null);
                        setRootTag(root);
                        invalidateAll();
                    }
            @Override
            public void executeBindings() {
                    synchronized(this) {
                            mDirtyFlags = 0x0L;
                        }
                }
            @Override
            public void invalidateAll() {
                    synchronized(this) {
                            // Marks a full rebind as pending; requestRebind then schedules
                            // executeBindings.
                            mDirtyFlags = 0x1L;
                        }
                    requestRebind();
                }
            @Override
            public boolean hasPendingBindings() {
                    // The read happens under the same lock as the writes, so it sees a flag set on
                    // another thread.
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
     * No variable IDs are accepted, so every call returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
