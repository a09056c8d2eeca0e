/*
 * Data-binding base for a text row. It exposes the name, current-value and description text views
 * and a divider as fields. The constructor passes the binding component, root and field count to
 * ViewDataBinding, then only stores these views.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public abstract class TextRowBinding extends ViewDataBinding {

    @NonNull public final TextView tvDescription;
    @NonNull public final TextView tvCurrent;
    @NonNull public final TextView tvName;
    @NonNull public final View divider;

    public TextRowBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvDescription, TextView tvCurrent, TextView tvName, View divider) {
        super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
        this.tvDescription = tvDescription;
        this.tvCurrent = tvCurrent;
        this.tvName = tvName;
        this.divider = divider;
    }

}
