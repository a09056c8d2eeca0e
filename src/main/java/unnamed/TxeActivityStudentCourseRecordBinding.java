/*
 * An abstract base whose constructor forwards the binding component, root and local field count to
 * ViewDataBinding and copies three supplied views into public final fields. It looks up no views
 * itself; the caller passes them already found.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.TXDivider;
import com.baijiahulian.tianxiao.views.listview.TXListView;

/**
 * Binding for a title-bar layout. Only appBar, contentLayout and topBg are kept; the other
 * constructor arguments are dropped, but their positions still matter.
 */
public abstract class TxeActivityStudentCourseRecordBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View topBg;

  public TxeActivityStudentCourseRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CoordinatorLayout coordinatorLayout, TXDivider divider,
      LinearLayout contentLayout, TXListView listView, LinearLayout mainLayout, Toolbar toolbar,
      View topBg, TextView titleText, TextView subtitle, TextView doneText) {
    // The component arrives as Object and is cast here, so any non-null object that is not a
    // DataBindingComponent throws ClassCastException.
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.contentLayout = contentLayout;
    this.topBg = topBg;
  }
}
