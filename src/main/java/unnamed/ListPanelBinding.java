package unnamed;

import android.databinding.ViewStubProxy;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Binding with a list and two stub holders; loadingView is accepted but kept in no field.
 */
public abstract class ListPanelBinding extends ViewDataBinding {
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final ViewStubProxy topBar;
  @NonNull public final ViewStubProxy bottomBar;
  @NonNull public final TextView emptyText;
  @NonNull public final TextView hintText;

  public ListPanelBinding(Object _bindingComponent, View _root, int _localFieldCount, View loadingView, RecyclerView recyclerView, ViewStubProxy topBar, ViewStubProxy bottomBar, TextView emptyText, TextView hintText) {
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.topBar = topBar;
    this.bottomBar = bottomBar;
    this.emptyText = emptyText;
    this.hintText = hintText;
  }
}
