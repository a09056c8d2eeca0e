package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Binding for a class comment status row (txe_cell_comment_class_status: class, teacher, average
 * score and its change, comment ratios). valueTextLabel and hintTextLabel are accepted but not
 * stored.
 */
public abstract class TxeCellCommentClassStatusBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView footerText;

  public TxeCellCommentClassStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView subtitleText, TextView valueText, TextView valueTextLabel,
      TextView unitText, TextView hintTextLabel, TextView hintText, TextView footerText) {
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.unitText = unitText;
    this.hintText = hintText;
    this.footerText = footerText;
  }
}
