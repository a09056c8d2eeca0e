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
 * Binding for the message detail layout; only eight of the views passed to the constructor are
 * kept as fields.
 */
public abstract class MessageDetailBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final LinearLayout leftLayout;

    @NonNull
    public final LinearLayout rightLayout;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TXThreeTextView firstTextView;

    @NonNull
    public final TXThreeTextView secondTextView;

    @NonNull
    public final View dividerView;

    /**
     * Receives more views than it stores: the app bar, bottom line, list, empty view and footer
     * are taken as arguments but never assigned to fields.
     */
    public MessageDetailBinding(Object bindingComponent, View root, int localFieldCount,
                                   FrameLayout appBarLayout, ImageView iconView, View bottomLine,
                                   LinearLayout leftLayout, LinearLayout rightLayout,
                                   TXListView listView, RelativeLayout emptyView,
                                   RelativeLayout headerLayout, TextView titleView,
                                   TXThreeTextView firstTextView, TXThreeTextView secondTextView,
                                   View footerLayout, View dividerView) {
        // The superclass must receive the root view and local field count before any field is set.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.headerLayout = headerLayout;
        this.titleView = titleView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.dividerView = dividerView;
    }
}
