/*
 * Builds the receiver picker binding: mapBindings collects seven views, six go up to
 * TxmActivitySelectReceiverBinding, and the root RelativeLayout is kept here. Construction ends
 * with invalidateAll, which sets dirtyFlags to 1 and requests a rebind. executeBindings later
 * resets it to 0, and hasPendingBindings reports whether it is still non-zero. setVariable and
 * onFieldChange both return false for any input.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.baijiahulian.tianxiao.marketing.sdk.R;

/**
 * Binding for the group SMS receiver picker (txm_activity_select_receiver): slots 1 to 6 come from
 * the id table below, and slot 0 is the root RelativeLayout.
 */
public class TxmActivitySelectReceiverBindingImpl extends TxmActivitySelectReceiverBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  public static final SparseIntArray viewsWithIds;
  static {
    // Each id maps to its index in the bindings array that the second constructor casts from; a
    // renumbered entry here must match the cast index there.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.tx_layout_title, 1);
    viewsWithIds.put(R.id.ll_bottom, 2);
    viewsWithIds.put(R.id.tv_select_all, 3);
    viewsWithIds.put(R.id.tv_selected_count, 4);
    viewsWithIds.put(R.id.tv_confirm, 5);
    viewsWithIds.put(R.id.fl_content, 6);
  }

  /**
   * Starts at -1 (all bits set) so the binding counts as dirty until the first rebind clears it.
   */
  public long dirtyFlags = -1;
  @NonNull
  public final RelativeLayout rootLayout;

  public TxmActivitySelectReceiverBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array holds 7 entries, the root plus the six mapped ids, so the count must grow with the
    // table.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
  }
  public TxmActivitySelectReceiverBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are reordered to match the parent's parameters. fl_content (slot 6) is the frame,
    // ll_bottom (2) is the linear container, and tv_confirm (5), tv_select_all (3) and
    // tv_selected_count (4) are the text views. tx_layout_title (1) fills the last View argument.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.view.View) bindings[1]
        );
    this.rootLayout = (RelativeLayout) bindings[0];
    // Clears the root's tag once the bindings array has been built from it.
    this.rootLayout.setTag(null);
    // Attaches this binding to the root view as its tag.
    setRootTag(root);
    // Marks the binding dirty and requests a rebind, so construction ends with a pending bind.
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // Nothing is bound from variables, so executing bindings only clears the flags.
        dirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Both -1 at construction and 1 after invalidateAll count as pending; only executeBindings
        // brings the value back to 0.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0 alone is the invalidate-all flag; this class has no per-variable bits.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so a field change never causes a rebind.
    return false;
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every variableId, telling the caller that the variable was not set.
        return false;
    }
}
