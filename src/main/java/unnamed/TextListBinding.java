/*
 * Data-binding base that exposes two text views of its layout, tvLocation and tvLocationCity, as
 * final fields. Its constructor hands the binding component, root and local field count to
 * ViewDataBinding.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.listview.TXListView;

public abstract class TextListBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvLocation;

    @NonNull
    public final TextView tvLocationCity;

    public TextListBinding(Object bindingComponent, View root, int localFieldCount, View topView, TXListView listView, TextView tvLocation, TextView tvLocationCity) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.tvLocation = tvLocation;
        this.tvLocationCity = tvLocationCity;
    }
}
