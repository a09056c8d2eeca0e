/*
 * Holds the check box and label of a receipt account row as final fields. A subclass finds the two
 * views and passes them in once. The base class keeps the component, root and local field count.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Binding for a list row made of a check box and its label.
 */
public abstract class TxeCellEnrollReceiptAccountBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView text;

  public TxeCellEnrollReceiptAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, TextView text) {
    // The component arrives as Object and is cast here, so an argument of another type throws
    // ClassCastException.
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.text = text;
  }
}
