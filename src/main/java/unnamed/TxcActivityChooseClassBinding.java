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
    @NonNull
    public final LinearLayout leftLayout;
    @NonNull
    public final LinearLayout rightLayout;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final TXThreeTextView titleView;
    @NonNull
    public final TextView timeView;
    @NonNull
    public final TXThreeTextView detailView;
    @NonNull
    public final View divider;

    // 通过 layout 的 id 找到对应组件，并设置相对应的值
    public TxcActivityChooseClassBinding(Object bindingComponent, View root, int localFieldCount,
                                FrameLayout listHeader, ImageView icon,
                                View contentHeaderContainer, LinearLayout leftLayout,
                                LinearLayout rightLayout, TXListView listView,
                                RelativeLayout contentEmptyView, RelativeLayout contentLayout, TXThreeTextView titleView, TextView timeView, TXThreeTextView detailView, View layoutTop,
                                View divider) {
        // bindingComponent, root and localFieldCount go unchanged to ViewDataBinding.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);

        this.icon = icon;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
        this.timeView = timeView;
        this.detailView = detailView;

        // listHeader, contentHeaderContainer, listView, contentEmptyView and layoutTop are
        // accepted but not stored.
        this.divider = divider;
    }

}
