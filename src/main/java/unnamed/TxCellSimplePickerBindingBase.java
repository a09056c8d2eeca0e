/*
 * Abstract binding base that keeps the row's image and text views as final fields and sends the
 * component, root and local field count to ViewDataBinding.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Data binding base holding one image and one text view, both set once and non-null.
 */
public abstract class TxCellSimplePickerBindingBase extends ViewDataBinding {

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView;

    public TxCellSimplePickerBindingBase(Object obj, View view, int index, ImageView imageView,
            TextView textView) {
        // The Object component is cast to DataBindingComponent; the third argument is the local
        // field count, which the subclass passes as 0.
        super((DataBindingComponent) obj, view, index);
        this.imageView = imageView;
        this.textView = textView;
    }
}
