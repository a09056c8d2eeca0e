/*
 * Data-binding class for a panel layout with a loading view, a RecyclerView, empty and error view
 * stubs and two text views. It maps the inflated layout's views into the fields of
 * ListPanelBinding and adds the root and content layouts. The class accepts no variables and
 * observes no fields. executeBindings only clears the dirty flag and forwards to the stub bindings
 * that exist. mDirtyFlags is guarded by synchronized(this): invalidateAll sets it and requests a
 * rebind, and executeBindings clears it.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.welive.sdk.R;

public class LoadingRecyclerBinding extends ListPanelBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Ids map to slots 2 to 7 of the bindings array; the constructor reads slots 0 and 1 as the
    // root and content layouts.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.include_loading, 2);
    sViewsWithIds.put(R.id.tv_tip, 3);
    sViewsWithIds.put(R.id.tv_upload, 4);
    sViewsWithIds.put(R.id.rv, 5);
    sViewsWithIds.put(R.id.stub_empty, 6);
    sViewsWithIds.put(R.id.stub_error, 7);
  }

  /**
   * Starts at -1, so bindings are pending before the first executeBindings.
   */
  public long mDirtyFlags = -1L;
  @NonNull
  public final RelativeLayout rootLayout;
  @NonNull
  public final FrameLayout contentLayout;

  public LoadingRecyclerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 is the size of the bindings array, slots 0 to 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  public LoadingRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (View) bindings[2]
        , (RecyclerView) bindings[5]
        , new ViewStubProxy((ViewStub) bindings[6])
        , new ViewStubProxy((ViewStub) bindings[7])
        , (TextView) bindings[3]
        , (TextView) bindings[4]
    );
    rootLayout = (RelativeLayout) bindings[0];
    rootLayout.setTag(null);
    contentLayout = (FrameLayout) bindings[1];
    contentLayout.setTag(null);
    // Links each stub to this binding so a binding created when the stub is inflated is tied back
    // to it.
    stubEmpty.setContainingBinding(this);
    stubError.setContainingBinding(this);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0L;
    }
    // A stub has a binding only once it has been inflated.
    if (stubEmpty.getBinding() != null) {
      ViewDataBinding.executeBindingsOn(stubEmpty.getBinding());
    }
    if (stubError.getBinding() != null) {
      ViewDataBinding.executeBindingsOn(stubError.getBinding());
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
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
    // No observable fields, so no change ever asks for a rebind.
    return false;
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false reports that no variable is accepted.
        return false;
    }
}
