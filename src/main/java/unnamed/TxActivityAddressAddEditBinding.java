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
  public final TXEditText searchInput;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final LinearLayout noticeLayout;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView subText;

  /**
   * Each view is set once here and never changes.
   */
  public TxActivityAddressAddEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TXEditText searchInput, ImageView searchIcon, LinearLayout noticeLayout, TextView statusLabel,
      TextView tagText, TextView subText) {
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.searchInput = searchInput;
    this.searchIcon = searchIcon;
    this.noticeLayout = noticeLayout;
    this.statusLabel = statusLabel;
    this.tagText = tagText;
    this.subText = subText;
  }
}
