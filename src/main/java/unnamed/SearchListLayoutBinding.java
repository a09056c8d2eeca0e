/*
 * Holds direct references to the views of a search-and-list layout for Android data binding: two
 * input fields, two action rows, a header, the list view and two chooser labels. The constructor
 * hands the binding component, root and local field count to ViewDataBinding and stores the given
 * views in final fields, so callers reach them without findViewById.
 */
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

public abstract class SearchListLayoutBinding extends ViewDataBinding {

   @NonNull public final EditText etMobile;

   @NonNull public final TXEditText etName;

   @NonNull public final LinearLayout llQuickCharge;

   @NonNull public final LinearLayout llRecharge;

   @NonNull public final RelativeLayout headerLayout;

   @NonNull public final TXListView listView;

   @NonNull public final TextView tvChooseCourse;

   @NonNull public final TextView tvChooseStudent;

  /**
   * bindingComponent arrives as Object and is cast to DataBindingComponent before the super call;
   * a non-null object of another type throws ClassCastException.
   */
  public SearchListLayoutBinding(Object bindingComponent, View root, int localFieldCount, EditText etMobile, TXEditText etName, View lineView, LinearLayout searchBarLayout, LinearLayout inputLayout, LinearLayout llQuickCharge, LinearLayout llRecharge, RelativeLayout headerLayout, RelativeLayout footerLayout, TXListView listView, TextView tvChooseCourse, TextView tvChooseStudent, View bottomLineView) {
    super((DataBindingComponent) bindingComponent, root, localFieldCount);
    this.etMobile = etMobile;
    this.etName = etName;
    this.llQuickCharge = llQuickCharge;
    this.llRecharge = llRecharge;
    this.headerLayout = headerLayout;
    this.listView = listView;
    this.tvChooseCourse = tvChooseCourse;
    this.tvChooseStudent = tvChooseStudent;
  }
}
