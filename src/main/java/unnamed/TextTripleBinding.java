/*
 * Abstract binding base for a layout with three text views; the constructor passes the component,
 * root and field count to ViewDataBinding and keeps none of the text views.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class TextTripleBinding extends ViewDataBinding {
  public TextTripleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView text1, TextView text2, TextView text3) {
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
  }
}
