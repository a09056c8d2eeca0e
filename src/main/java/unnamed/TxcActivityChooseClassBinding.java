/*
 * Declares the view fields of the choose-class screen binding and fills them from the constructor,
 * which a concrete subclass calls with views it has already resolved from the layout. Eight of the
 * thirteen view arguments are kept, and the other five are accepted and dropped. Beyond these
 * final references the class has no state, so nothing here changes after construction.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.listview.TXListView;
import com.baijiahulian.tianxiao.views.text.TXThreeTextView;

/**
 * Data binding for the choose-class screen (txc_activity_choose_class). Only the views declared as
 * fields below can be reached through it.
 */
public abstract class TxcActivityChooseClassBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ImageView icon;
    /**
     * llChosenCount and llExpandContent are both LinearLayout, so only their position in the
     * argument list tells them apart.
     */
    @NonNull
    public final LinearLayout llChosenCount;
    @NonNull
    public final LinearLayout llExpandContent;
    @NonNull
    public final RelativeLayout rlExpand;
    @NonNull
    public final TXThreeTextView tvClassCount;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TXThreeTextView tvStudentCount;
    /**
     * vmExpandShadow is the last constructor argument, taken after layoutTop, which is not stored.
     */
    @NonNull
    public final View vmExpandShadow;

    // 通过 layout 的 id 找到对应组件，并设置相对应的值
    public TxcActivityChooseClassBinding(Object bindingComponent, View root, int localFieldCount,
                                FrameLayout listHeader, ImageView icon,
                                View contentHeaderContainer, LinearLayout llChosenCount,
                                LinearLayout llExpandContent, TXListView listView,
                                RelativeLayout contentEmptyView, RelativeLayout rlExpand, TXThreeTextView tvClassCount, TextView tvConfirm, TXThreeTextView tvStudentCount, View layoutTop,
                                View vmExpandShadow) {
        // bindingComponent, root and localFieldCount go unchanged to ViewDataBinding.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);

        // Each field takes the argument of the same name. Position in the long parameter list is
        // what links a view to its field, so a reordered call still compiles and binds views to
        // the wrong fields.
        this.icon = icon;
        this.llChosenCount = llChosenCount;
        this.llExpandContent = llExpandContent;
        this.rlExpand = rlExpand;
        // tvClassCount and tvStudentCount share the type TXThreeTextView, so exchanging those two
        // arguments at the call site compiles and silently crosses the two counts.
        this.tvClassCount = tvClassCount;
        this.tvConfirm = tvConfirm;
        this.tvStudentCount = tvStudentCount;

        // listHeader, contentHeaderContainer, listView, contentEmptyView and layoutTop are
        // accepted but not stored.
        this.vmExpandShadow = vmExpandShadow;
    }

}
