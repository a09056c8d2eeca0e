/*
 * Data-binding class for a layout whose root LinearLayout holds three text views; it accepts no
 * variables, so binding only resets its dirty flags.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.baijiahulian.tianxiao.erp.sdk.R;

public class NoticeShareBinding extends TripleTextBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts includes = null;
  @Nullable
  public static final android.util.SparseIntArray sparseViewIds;
  public long dirtyFlags = -1L;
  @NonNull
  public final LinearLayout linearLayout;

  static {
    // Maps each text view id to its slot in the array returned by mapBindings; slot 0 holds the
    // root layout, which is why four slots are requested.
    sparseViewIds = new android.util.SparseIntArray();
    sparseViewIds.put(R.id.tv_tips, 1);
    sparseViewIds.put(R.id.tv_notice_student, 2);
    sparseViewIds.put(R.id.tv_share_to_wechat, 3);
  }

  public NoticeShareBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, sparseViewIds));
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Both the initial -1 and the 1 set by invalidateAll count as pending; only executeBindings
      // sets the flags back to 0.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  public NoticeShareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes slot 2 (tv_notice_student), slot 3 (tv_share_to_wechat) and slot 1 (tv_tips) to the
    // parent in that order, with no observed local fields.
    super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
    );
    this.linearLayout = (android.widget.LinearLayout) bindings[0];
    this.linearLayout.setTag(null);
    setRootTag(root);
    // invalidate view
    invalidateAll();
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
