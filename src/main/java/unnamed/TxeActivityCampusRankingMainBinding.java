/*
 * Holds the five views of the campus ranking screen as public final fields.
 * TxeActivityCampusRankingMainBindingImpl finds them by id and passes them in. The constructor
 * forwards the component, root and local field count to ViewDataBinding first, as Java requires,
 * and then assigns each field.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.PagerSlidingTabStrip;
import com.baijiahulian.tianxiao.views.UnScrollViewPager;

/**
 * Binding for the campus ranking screen (txe_activity_campus_ranking_main): a title, subtitle, tab
 * strip and view pager inside a container layout.
 */
public abstract class TxeActivityCampusRankingMainBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final PagerSlidingTabStrip tabStrip;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDateType;

  @NonNull
  public final UnScrollViewPager viewPager;

  /**
   * The order of the parameters is the order in which the views are assigned to the final fields.
   */
  public TxeActivityCampusRankingMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, PagerSlidingTabStrip tabStrip, TextView tvDate,
      TextView tvDateType, UnScrollViewPager viewPager) {
    // The component is cast from Object, so null passes and a non-DataBindingComponent value
    // throws ClassCastException.
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.tabStrip = tabStrip;
    this.tvDate = tvDate;
    this.tvDateType = tvDateType;
    this.viewPager = viewPager;
  }
}
