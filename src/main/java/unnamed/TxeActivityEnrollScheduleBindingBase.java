/*
 * Holds the three views of the schedule layout that screen code uses, each set once by the
 * constructor; the empty view, list and sheet arguments keep their places in the parameter list
 * but are not stored.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.listview.TXListView;
import com.baijiahulian.tianxiao.views.text.TXThreeTextView;

public abstract class TxeActivityEnrollScheduleBindingBase extends ViewDataBinding {
  @NonNull
  public final TXThreeTextView firstStats;

  @NonNull
  public final TextView label;

  @NonNull
  public final TXThreeTextView secondStats;

  public TxeActivityEnrollScheduleBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      View empty, TXListView list, LinearLayout sheet, TXThreeTextView firstStats, TextView label,
      TXThreeTextView secondStats) {
    // A null component passes this cast; any other object that is not a DataBindingComponent
    // throws ClassCastException before a field is set.
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.firstStats = firstStats;
    this.label = label;
    this.secondStats = secondStats;
  }
}
