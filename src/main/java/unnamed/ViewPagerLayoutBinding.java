/*
 * Binds a layout holding a TXDropDownMenu, a PagerSlidingTabStrip and an UnScrollViewPager,
 * passing the binding component, root and field count to ViewDataBinding and exposing each view as
 * a final field.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.baijiahulian.tianxiao.views.PagerSlidingTabStrip;
import com.baijiahulian.tianxiao.views.UnScrollViewPager;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXDropDownMenu;

public abstract class ViewPagerLayoutBinding extends ViewDataBinding {

   @NonNull public final TXDropDownMenu dropDownMenu;

   @NonNull public final PagerSlidingTabStrip tabStrip;

   @NonNull public final UnScrollViewPager viewPager;

  /**
   * The Object argument is cast to DataBindingComponent before reaching the superclass.
   */
  public ViewPagerLayoutBinding(Object bindingComponent, View root, int localFieldCount, TXDropDownMenu dropDownMenu, PagerSlidingTabStrip tabStrip, UnScrollViewPager viewPager) {
    super((DataBindingComponent) bindingComponent, root, localFieldCount);
    this.dropDownMenu = dropDownMenu;
    this.tabStrip = tabStrip;
    this.viewPager = viewPager;
  }
}
