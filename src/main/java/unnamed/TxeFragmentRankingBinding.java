package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.listview.TXListView;

public abstract class TxeFragmentRankingBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView actionText;

    /**
     * The listView argument is accepted but never stored; only the layout and four text views are
     * kept. The remaining three arguments go straight to ViewDataBinding.
     */
    public TxeFragmentRankingBinding(Object componentObj, View rootView, int dummyParam, TXListView listView, LinearLayout rootLayout, TextView titleText, TextView subtitleText, TextView countText, TextView actionText) {
        super((DataBindingComponent) componentObj, rootView, dummyParam);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.countText = countText;
        this.actionText = actionText;
    }
}
