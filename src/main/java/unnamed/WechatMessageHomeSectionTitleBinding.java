/*
 * Abstract binding base for a section title row. It exposes the title and action text views, which
 * a generated subclass passes to its constructor.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Data binding holder for a title row: the action ("more") view and the title view.
 */
public abstract class WechatMessageHomeSectionTitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView actionView;
  @NonNull
  public final TextView titleView;

  public WechatMessageHomeSectionTitleBinding(Object bindingComponent, View root, int localFieldCount
    ,TextView actionView
    ,TextView titleView
  ) {
      // The binding component arrives as Object and is cast here, so a value of any other type
      // throws ClassCastException.
      super((DataBindingComponent) bindingComponent, root, localFieldCount);
      this.actionView = actionView;
      this.titleView = titleView;
  }
}
