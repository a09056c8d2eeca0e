/*
 * Binds the select-organisation layout, which declares no variables. It maps five view ids to
 * binding slots and passes the resolved views to the TitledListBinding superclass in that class's
 * parameter order. It keeps only the root LinearLayout itself. dirtyFlags is the only shared
 * state, always accessed under this object's lock: invalidateAll sets it to 1 and schedules a
 * rebind, executeBindings clears it, and hasPendingBindings reads it. The constructor calls
 * invalidateAll last, so the first pass is queued only once the views and root tag are in place.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.account.sdk.R;
import com.baijiahulian.tianxiao.views.listview.TXListView;

public class TxaActivitySelectOrgBinding extends TitledListBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts includedViews = null;
  @Nullable
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.tx_layout_title, 1);
    viewIdMap.put(R.id.ll_hint, 2);
    viewIdMap.put(R.id.txe_activity_enroll_course_supply_info_tv_header_tips, 3);
    viewIdMap.put(R.id.listView, 4);
    viewIdMap.put(R.id.tv_entry, 5);
  }

  /**
   * Starts at -1 so every bit is dirty until Q sets the single rebind flag.
   */
  public long dirtyFlags = -1L;

  @NonNull
  public final LinearLayout mainLayout;

  public TxaActivitySelectOrgBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: 0 is the root layout and 1 to 5 come from the id map above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedViews, viewIdMap));
  }

  public TxaActivitySelectOrgBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Array indices follow the id map: 4 list, 2 hint, 5 entry, 1 title, 3 tips.
    super(bindingComponent, root, 0
            , (com.baijiahulian.tianxiao.views.listview.TXListView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[3]
    );
    this.mainLayout = (android.widget.LinearLayout) bindings[0];
    // Slot 0 has no id entry, so its tag is cleared once the view is placed, leaving the root with
    // only the tag that setRootTag sets.
    this.mainLayout.setTag(null);
    setRootTag(root);
    // rebind dirty flag
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    // Clearing under the lock keeps a concurrent Q from being lost.
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    // Any nonzero value counts as pending. This covers both the initial -1 and the 1 written by
    // invalidateAll, and the answer stays true until executeBindings writes 0.
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    // Sets the flag before scheduling, so the pending pass sees it as dirty.
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // This layout has no observable fields, so no change ever marks it dirty.
    return false;
  }

    /**
     * Every variable id is refused with false, because the layout takes no variables; callers get
     * no exception, only the false result.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
