package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class ChooseClassCellBinding extends ViewDataBinding {
    @NonNull
    public final EditText searchBox;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView countText;

    /**
     * Only some of the views passed in are kept as fields; the ImageView, the first TextView and
     * view2 are not stored.
     */
    public ChooseClassCellBinding(Object object, View view, int i, EditText editText, ImageView imageView, RelativeLayout relativeLayout, TextView textView, TextView textView2, TextView textView3, View view2) {
        super((DataBindingComponent) object, view, i);
        this.searchBox = editText;
        this.container = relativeLayout;
        this.nameText = textView2;
        this.countText = textView3;
    }
}
