/*
 * Abstract data-binding base that keeps two views of its layout, a hint row and an entry text
 * view, as public final fields set once by the constructor.
 */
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
    public final LinearLayout llHint;
    @NonNull
    public final TextView tvEntry;

    /**
     * Only llHint and tvEntry are stored; listView, divider and tvTitle are accepted but not
     * kept.
     */
    public TitledListBinding(Object component, View root, int localFieldCount
            , TXListView listView, LinearLayout llHint, TextView tvEntry, View divider, TextView tvTitle) {
        // The component is cast to DataBindingComponent, so passing any other type fails with a
        // ClassCastException.
        super((DataBindingComponent) component, root, localFieldCount);
        this.llHint = llHint;
        this.tvEntry = tvEntry;
    }
}
