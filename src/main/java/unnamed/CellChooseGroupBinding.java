/*
 * Data-binding class for a layout cell holding an icon image and a title text, exposed as final
 * fields set once in the constructor. The single-argument bind delegates to the two-argument one
 * with the default binding component, which casts it and binds the view against the choose-group
 * cell layout, so the given view must be that layout's root.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.tianxiao.crm.sdk.R;

public abstract class CellChooseGroupBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleText;

  public CellChooseGroupBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView iconView, TextView titleText) {
    // The untyped component is cast here, so it must be a DataBindingComponent or null, or
    // construction fails with a ClassCastException.
    super((DataBindingComponent) bindingComponent, root, localFieldCount);
    this.iconView = iconView;
    this.titleText = titleText;
  }

  @Deprecated
  public static CellChooseGroupBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (CellChooseGroupBinding)ViewDataBinding.bind((DataBindingComponent) bindingComponent, view, R.layout.txc_cell_choose_group);
  }
  public static CellChooseGroupBinding bind(@NonNull View view) {
                return bind(view, DataBindingUtil.getDefaultComponent());
        }
}
