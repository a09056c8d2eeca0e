package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Data binding holder for a to-do title layout. Only titleView is kept, and secondTextView is
 * accepted but not stored.
 */
public abstract class TodoTitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  public TodoTitleBinding(Object bindingComponent, View root, int localFieldCount
    ,TextView titleView
    ,TextView secondTextView
  ) {
      super((DataBindingComponent) bindingComponent, root, localFieldCount);
      this.titleView = titleView;
  }
}
