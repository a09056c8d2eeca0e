/*
 * Abstract data-binding base for a layout, exposing a non-null TextView that generated subclasses
 * pass in through the constructor.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.listview.TXListView;

public abstract class ListEmptyBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDoCharge;

  public ListEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TXListView list, TextView tvDoCharge) {
    // The binding component is cast here, so a non-null object of any other type fails with
    // ClassCastException.
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.tvDoCharge = tvDoCharge;
  }
}
