/*
 * Holds a suggestion row's primary and secondary text views and its divider as final fields, set
 * once by a subclass.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public abstract class TxeCellEnrollStudentSuggestionBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView textPrimary;
    @NonNull
    public final TextView textSecondary;
    @NonNull
    public final View divider;

    /**
     * The constructor accepts textThird, but the binding does not keep it.
     */
    public TxeCellEnrollStudentSuggestionBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                                   TextView textPrimary,
                                   TextView textSecondary, View textThird, View divider) {
        // The component is cast from Object; an argument of another type throws
        // ClassCastException.
        super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
        this.textPrimary = textPrimary;
        this.textSecondary = textSecondary;

        // The divider is typed as a plain View, so any view class may fill it.
        this.divider = divider;
    }
}
