/*
 * Holds the ten views of one extra-fee row for data binding, each fixed in a final field at
 * construction.
 */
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
  /**
   * Outer layout of the row. ExtraItemBinding fills it from binding slot 0 and clears its tag.
   */
  @NonNull
  public final LinearLayout rootLayout;
  @NonNull
  public final LinearLayout extraLayout;
  @NonNull
  public final TextView nameText;
  @NonNull
  public final TextView tvExtraTag;
  @NonNull
  public final TextView deleteButton;
  @NonNull
  public final TXEditText countEdit;
  @NonNull
  public final TextView minusButton;
  @NonNull
  public final TextView tvExtraAddCount;
  @NonNull
  public final TextView subtotalText;
  @NonNull
  public final TextView tvExtraType;

  /**
   * The component arrives already typed, so no cast is needed here. Each view is stored as passed,
   * in parameter order, which subclasses must match slot for slot.
   */
  public ExtraBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, LinearLayout extraLayout, TextView nameText, TextView tvExtraTag,
      TextView deleteButton, TXEditText countEdit, TextView minusButton, TextView tvExtraAddCount,
      TextView subtotalText, TextView tvExtraType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.extraLayout = extraLayout;
    this.nameText = nameText;
    this.tvExtraTag = tvExtraTag;
    this.deleteButton = deleteButton;
    this.countEdit = countEdit;
    this.minusButton = minusButton;
    this.tvExtraAddCount = tvExtraAddCount;
    this.subtotalText = subtotalText;
    this.tvExtraType = tvExtraType;
  }
}
