/*
 * Abstract binding base for a bar holding a previous button, a week label and a next button, all
 * TextViews. The constructor hands the component, root and local field count to ViewDataBinding,
 * then stores the three views in final fields.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public abstract class TxeLayoutCommentChangeWeekBarBinding extends ViewDataBinding {
    @NonNull
    public final TextView previousButton;
    @NonNull
    public final TextView weekText;
    @NonNull
    public final TextView nextButton;


    /**
     * The argument order must match the order of the views in the layout.
     */
    public TxeLayoutCommentChangeWeekBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             TextView previousButton,
                             TextView weekText,
                             TextView nextButton) {
        // A null component passes the cast; any other object that is not a DataBindingComponent
        // throws ClassCastException.
        super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
        this.previousButton = previousButton;
        this.weekText = weekText;
        this.nextButton = nextButton;

    }
}
