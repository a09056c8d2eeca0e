package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.listview.TXListView;
import com.baijiahulian.tianxiao.views.text.TXEditText;

/**
 * Binding for the search list layout; lineView, searchBarLayout, inputLayout, footerLayout and
 * bottomLineView are accepted by the constructor but not kept as fields.
 */
public abstract class SearchListLayoutBinding extends ViewDataBinding {

   @NonNull public final EditText searchInput;

   @NonNull public final TXEditText contentInput;

   @NonNull public final LinearLayout loadingLayout;

   @NonNull public final LinearLayout contentLayout;

   @NonNull public final RelativeLayout headerLayout;

   @NonNull public final TXListView listView;

   @NonNull public final TextView titleText;

   @NonNull public final TextView countText;

  public SearchListLayoutBinding(Object bindingComponent, View root, int localFieldCount, EditText searchInput, TXEditText contentInput, View lineView, LinearLayout searchBarLayout, LinearLayout inputLayout, LinearLayout loadingLayout, LinearLayout contentLayout, RelativeLayout headerLayout, RelativeLayout footerLayout, TXListView listView, TextView titleText, TextView countText, View bottomLineView) {
    super((DataBindingComponent) bindingComponent, root, localFieldCount);
    this.searchInput = searchInput;
    this.contentInput = contentInput;
    this.loadingLayout = loadingLayout;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.listView = listView;
    this.titleText = titleText;
    this.countText = countText;
  }
}
