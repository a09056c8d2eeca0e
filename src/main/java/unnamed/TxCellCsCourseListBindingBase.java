package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.TXDivider;

/**
 * View binding for a class list cell (tx_cell_cs_course_list): the class name, its finish and
 * arrange status, and the student, teacher and tutor counts.
 */
public abstract class TxCellCsCourseListBindingBase extends ViewDataBinding {
  @NonNull
  public final TXDivider divider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView endTimeText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView actionText;

  /**
   * guideline, extraLabel and extraValue are passed in but not kept as fields.
   */
  public TxCellCsCourseListBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TXDivider divider, Guideline guideline, TextView titleText, TextView subtitleText,
      TextView priceText, TextView countText, TextView dateText, TextView extraLabel,
      TextView endTimeText, TextView extraValue, TextView statusText, TextView actionText) {
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.countText = countText;
    this.dateText = dateText;
    this.endTimeText = endTimeText;
    this.statusText = statusText;
    this.actionText = actionText;
  }
}
