package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Base class that holds the two input fields and their labels. The line view is accepted by the
 * constructor but not stored.
 */
public abstract class InputLayoutBinding extends ViewDataBinding {

    @NonNull
    public final EditText firstInput;
    @NonNull
    public final EditText secondInput;
    @NonNull
    public final TextView firstLabel;
    @NonNull
    public final TextView secondLabel;

    public InputLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 EditText firstInput, EditText secondInput, View line, TextView firstLabel, TextView secondLabel) {
        super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }
}
