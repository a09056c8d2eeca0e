/*
 * Abstract binding base that casts the component to DataBindingComponent for the parent
 * constructor and keeps the first text view in textView0.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public abstract class TextPairBinding extends ViewDataBinding {

  @NonNull
  public final TextView textView0;

  public TextPairBinding(Object bindingComponent, View root, int localFieldCount,
      TextView textView0, TextView textView1) {
    super((DataBindingComponent) bindingComponent, root, localFieldCount);
    this.textView0 = textView0;
  }
}
