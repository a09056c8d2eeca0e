/*
 * Data binding for the course list layout; container is the only view it keeps as a field.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public abstract class CourseListBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout container;

  /**
   * Of the nine views passed in, only container is assigned, so the button, empty-state views and
   * RecyclerView are reachable only through the root view, not through this binding.
   */
  public CourseListBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnAddCourse, FrameLayout container, View dividerBottom, View emptyView, View emptyViewImage, RelativeLayout layoutEmpty, View errorIcon, View loadingIcon, RecyclerView pullLoadMoreListView) {
    super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.container = container;
  }
}
