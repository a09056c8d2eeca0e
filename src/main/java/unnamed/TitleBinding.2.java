package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;

/**
 * Title layout binding. Slot 0 is the root LinearLayout and slot 1 is tv_tips.
 */
public class TitleBinding extends TitleBinding2 {

    @Nullable
    public static final ViewDataBinding.f sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_tips, 1);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;

    public long mDirtyFlags = -1L;

    public TitleBinding(@Nullable BindingComponent bindingComponent, @NonNull View root) {
        // The size 2 covers the root plus the single mapped id.
        this(bindingComponent, root, ViewDataBinding.T(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public TitleBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
        );
        // The root is held here because the superclass constructor only takes the tips view.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        b0(root);
        Q();
    }

    @Override
    public boolean O() {
        synchronized (this) {
            // Any nonzero flag, including the initial -1, reports pending bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void Q() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        Y();
    }

    @Override
    public void E() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean U(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
