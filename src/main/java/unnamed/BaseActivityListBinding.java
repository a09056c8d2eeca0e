package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.common.listview.AbsListView;

/**
 * Parent of ActivityListBinding (template square list, txm_fragment_template_list): the three
 * filter tabs and the row of chosen filters. The other views are passed but not kept.
 */
public abstract class BaseActivityListBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout typeFilterLayout;
    @NonNull
    public final LinearLayout popularFilterLayout;
    @NonNull
    public final LinearLayout timeFilterLayout;
    @NonNull
    public final RecyclerView selectedListView;

    public BaseActivityListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            View line, LinearLayout llBottom, LinearLayout llFilter, LinearLayout llPopular,
            LinearLayout llTime, RecyclerView rv, TextView tvFilter, TextView tvPopular,
            TextView tvTime, AbsListView listView) {
        super(bindingComponent, root, localFieldCount);
        this.typeFilterLayout = llFilter;
        this.popularFilterLayout = llPopular;
        this.timeFilterLayout = llTime;
        this.selectedListView = rv;
    }
}
