package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.TXEditText;

/**
 * Views of one extra-fee row (txe_layout_sign_up_extra) as EnrollExtraFeeItem reads them.
 */
public abstract class ExtraBindingBase extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;
  @NonNull
  public final LinearLayout extraLayout;
  @NonNull
  public final TextView nameText;
  @NonNull
  public final TextView priceText;
  @NonNull
  public final TextView deleteButton;
  @NonNull
  public final TXEditText countEdit;
  @NonNull
  public final TextView minusButton;
  @NonNull
  public final TextView plusButton;
  @NonNull
  public final TextView subtotalText;
  @NonNull
  public final TextView totalText;

  public ExtraBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, LinearLayout extraLayout, TextView nameText, TextView priceText,
      TextView deleteButton, TXEditText countEdit, TextView minusButton, TextView plusButton,
      TextView subtotalText, TextView totalText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.extraLayout = extraLayout;
    this.nameText = nameText;
    this.priceText = priceText;
    this.deleteButton = deleteButton;
    this.countEdit = countEdit;
    this.minusButton = minusButton;
    this.plusButton = plusButton;
    this.subtotalText = subtotalText;
    this.totalText = totalText;
  }
}
