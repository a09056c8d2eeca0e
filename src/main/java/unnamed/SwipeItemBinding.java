/*
 * The binding base for a swipeable category row. It holds the row's icon, name text, swipe
 * container and its edit and delete actions, so callers can use them without looking them up.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;

public abstract class SwipeItemBinding extends ViewDataBinding {
  @NonNull public final ImageView icon;
  @NonNull public final TextView rosterDeleteCategory;
  @NonNull public final TextView rosterEditCategory;
  @NonNull public final SwipeLayout swipeLayout;
  @NonNull public final TextView tvCategoryName;

  public SwipeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, RelativeLayout contentLayout, TextView rosterDeleteCategory, TextView rosterEditCategory,
      SwipeLayout swipeLayout, TextView tvCategoryName, View divider, LinearLayout footerLayout) {
    // The component arrives as Object and is cast to DataBindingComponent, so any other non-null
    // type throws ClassCastException.
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    // The views are stored as given, in final fields, so a binding always points at the views it
    // was built with.
    this.icon = icon;
    this.rosterDeleteCategory = rosterDeleteCategory;
    this.rosterEditCategory = rosterEditCategory;
    this.swipeLayout = swipeLayout;
    this.tvCategoryName = tvCategoryName;
  }
}
