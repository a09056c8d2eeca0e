package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.listview.TXListView;

public abstract class TitledListBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView tipView;

    /**
     * Only container and tipView are stored; listView, divider and tvTitle are accepted but not
     * kept.
     */
    public TitledListBinding(Object component, View root, int localFieldCount
            , TXListView listView, LinearLayout container, TextView tipView, View divider, TextView tvTitle) {
        super((DataBindingComponent) component, root, localFieldCount);
        this.container = container;
        this.tipView = tipView;
    }
}
