/*
 * Base binding of the lead list screen, which its subclass builds from the resolved layout. The
 * constructor forwards the component, root and field count to ViewDataBinding and stores nine
 * references unchanged. Two of them are ViewStubProxy wrappers rather than views, so the empty and
 * error views are reached through their proxies instead of as plain fields.
 */
package unnamed;

import android.databinding.ViewStubProxy;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.baijiahulian.tianxiao.views.TXSegmentedGroup;
import com.baijiahulian.tianxiao.views.UnScrollViewPager;

/**
 * Data binding base holding the views of the lead list screen (txc_activity_lead_list). Every
 * field is final and set only by the constructor, so a binding never swaps views after creation.
 */
public abstract class TxcActivityLeadListBinding extends ViewDataBinding {
  // views
  @NonNull
  public final AppBarLayout appBar;
  @NonNull
  public final CoordinatorLayout coordinator;
  @NonNull
  public final View includeLoading;
  /**
   * Wraps the empty-state stub that the subclass takes from slot 8. Read its view through the
   * proxy rather than treating this as a view.
   */
  @NonNull
  public final ViewStubProxy stubEmpty;
  /**
   * Wraps the error-state stub from slot 9, handled the same way as stubEmpty.
   */
  @NonNull
  public final ViewStubProxy stubError;
  @NonNull
  public final Toolbar toolbar;
  /**
   * The subclass fills this from the title_group id in slot 6.
   */
  @NonNull
  public final TXSegmentedGroup segmentedGroup;
  @NonNull
  public final View txLayoutTitle;
  @NonNull
  public final UnScrollViewPager viewPager;

  /**
   * Each parameter is stored in the field of the same name, with nothing dropped or transformed.
   */
  public TxcActivityLeadListBinding(Object bindingComponent, View root, int localFieldCount,
      AppBarLayout appBar,
      CoordinatorLayout coordinator,
      View includeLoading, ViewStubProxy stubEmpty, ViewStubProxy stubError,
      Toolbar toolbar, TXSegmentedGroup segmentedGroup,
      View txLayoutTitle, UnScrollViewPager viewPager) {
    // Arguments after localFieldCount must follow the parameter order exactly; same-typed views
    // such as includeLoading and txLayoutTitle would swap silently.
    super((DataBindingComponent) bindingComponent, root, localFieldCount);
    this.appBar = appBar;
    this.coordinator = coordinator;
    this.includeLoading = includeLoading;
    this.stubEmpty = stubEmpty;
    this.stubError = stubError;
    this.toolbar = toolbar;
    this.segmentedGroup = segmentedGroup;
    this.txLayoutTitle = txLayoutTitle;
    this.viewPager = viewPager;
  }

}
