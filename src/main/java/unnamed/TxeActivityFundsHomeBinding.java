/*
 * Keeps four views of a screen with a back button, a title, a right-hand text and a list as final
 * fields, set once by the constructor; the class is abstract and leaves variable handling and
 * rebinding to a subclass.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.baijiahulian.tianxiao.views.listview.TXListView;

/**
 * Base of the TitleListBinding binding: the views the layout binds, by id.
 */
public abstract class TxeActivityFundsHomeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final TXListView listView;
    @NonNull
    public final TextView tvRight;
    @NonNull
    public final TextView titleText;

    public TxeActivityFundsHomeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ImageView backButton,
            TXListView listView,
            TextView tvRight,
            TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        // tvRight and titleText share a type, so swapping them in a call still compiles and binds
        // each view to the other's field.
        this.backButton = backButton;
        this.listView = listView;
        this.tvRight = tvRight;
        this.titleText = titleText;
    }
}
