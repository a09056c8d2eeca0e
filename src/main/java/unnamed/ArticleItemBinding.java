/*
 * Data binding for a list item layout that holds a root container plus eight views and no
 * variables. The static table gives each view id its slot in the bindings array, and the
 * constructor passes the cast views to the superclass. A single dirty flag is set by
 * invalidateAll, reported by hasPendingBindings and cleared by executeBindings. Nothing else is
 * bound, and variables or field changes are never accepted.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.baijiahulian.tianxiao.marketing.sdk.R;

public class ArticleItemBinding extends TxmItemWechatMessageDraftBinding  {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  public static final SparseIntArray viewsWithIds;
  static {
    // Each id maps to its slot in the array that mapBindings fills; slot 0 holds the root
    // container, which has no id entry.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.tv_draft_mark, 1);
    viewsWithIds.put(R.id.tv_time, 2);
    viewsWithIds.put(R.id.tv_title, 3);
    viewsWithIds.put(R.id.tv_content, 4);
    viewsWithIds.put(R.id.iv_pic, 5);
    viewsWithIds.put(R.id.tv_pic_count, 6);
    viewsWithIds.put(R.id.iv_voice, 7);
    viewsWithIds.put(R.id.tv_voice_length, 8);
  }

  /**
   * Starts with every bit set, so hasPendingBindings reports true until a binding pass runs; the
   * constructor then narrows it to 1 through invalidateAll.
   */
  public long dirtyFlags = -1;

  public ArticleItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 9 is the array length: the root at slot 0 plus the eight ids at slots 1 to 8.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
  }
  public ArticleItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the number of observed local fields. The slots are cast in the superclass parameter
    // order, not slot order; for example iv_pic (slot 5) is passed second, so the casts must
    // change whenever the id table does.
    super(bindingComponent, root, 0
        , (android.support.constraint.ConstraintLayout) bindings[0]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[8]
        );
    this.container.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules a rebind, so a fresh binding always gets one pass.
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // There are no expressions to evaluate, so clearing the flag is the whole pass.
        dirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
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
