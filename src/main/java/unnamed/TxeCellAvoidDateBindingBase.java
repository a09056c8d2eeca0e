/*
 * An abstract base that forwards the binding component, root and local field count to
 * ViewDataBinding and stores five views passed in already found: three ImageViews and two
 * TextViews. It does no lookup of its own, so the argument position chosen by the subclass decides
 * which view lands in which field.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View binding for an avoid-date row (txe_cell_avoid_date, bound by AvoidDateCell): three icons
 * (select, edit, delete) and two text fields (dates, name).
 */
public abstract class TxeCellAvoidDateBindingBase extends ViewDataBinding {
  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final ImageView iconThird;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  public TxeCellAvoidDateBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconFirst, ImageView iconSecond, ImageView iconThird, TextView textFirst,
      TextView textSecond) {
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
  }
}
