/*
 * Abstract data-binding holder for six views of an address screen. The constructor hands the
 * binding component, root and local field count to ViewDataBinding, then stores each view in a
 * final field. The concrete subclass supplies the views found in the layout.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.text.TXEditText;

/**
 * Data binding class holding the views of tx_activity_address_add_edit, the address add/edit
 * screen: the address row, the unit field and the save button.
 */
public abstract class TxActivityAddressAddEditBinding extends ViewDataBinding {
  @NonNull
  public final TXEditText etUnit;

  @NonNull
  public final ImageView ivAddress;

  @NonNull
  public final LinearLayout llAddress;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSave;

  /**
   * Each view is set once here and never changes.
   */
  public TxActivityAddressAddEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TXEditText etUnit, ImageView ivAddress, LinearLayout llAddress, TextView tvDescription,
      TextView tvName, TextView tvSave) {
    // The component argument is cast, so a non-null object of another type fails here with
    // ClassCastException.
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.etUnit = etUnit;
    this.ivAddress = ivAddress;
    this.llAddress = llAddress;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
    // The views are stored exactly as passed, and nothing here checks them against the @NonNull
    // annotations.
    this.tvSave = tvSave;
  }
}
