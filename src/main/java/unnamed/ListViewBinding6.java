/*
 * Abstract data-binding holder for a list screen. It passes the binding component, root and field
 * count up to ViewDataBinding and keeps the container layout and a text label as public final
 * fields.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.listview.TXListView;

public abstract class ListViewBinding6 extends ViewDataBinding {

    @NonNull
    public final TextView label;
    @NonNull
    public final RelativeLayout container;

    public ListViewBinding6(Object bindingComponent, View root, int localFieldCount, View header,
                            RelativeLayout container, TXListView list,
                            TextView label) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.container = container;
        this.label = label;
    }
}
