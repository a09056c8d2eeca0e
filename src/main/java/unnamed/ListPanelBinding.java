/*
 * Abstract data-binding holder for a list panel layout with a RecyclerView, empty and error view
 * stubs, and two text views. Subclasses pass the views to the constructor, which stores them as
 * public final fields.
 */
package unnamed;

import android.databinding.ViewStubProxy;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public abstract class ListPanelBinding extends ViewDataBinding {
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final ViewStubProxy stubEmpty;
  @NonNull public final ViewStubProxy stubError;
  @NonNull public final TextView tvTip;
  @NonNull public final TextView tvUpload;

  public ListPanelBinding(Object _bindingComponent, View _root, int _localFieldCount, View loadingView, RecyclerView recyclerView, ViewStubProxy stubEmpty, ViewStubProxy stubError, TextView tvTip, TextView tvUpload) {
    // Casts the binding component, so a non-null argument of another type throws
    // ClassCastException.
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.stubEmpty = stubEmpty;
    this.stubError = stubError;
    this.tvTip = tvTip;
    this.tvUpload = tvUpload;
  }
}
