/*
 * Abstract data binding for an input layout with a code field, a password field, a get-code text
 * and a submit text. The constructor hands the component and root to ViewDataBinding and keeps the
 * four views as final fields.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public abstract class InputLayoutBinding extends ViewDataBinding {

    @NonNull
    public final EditText etCode;
    @NonNull
    public final EditText etPassword;
    @NonNull
    public final TextView submit;
    @NonNull
    public final TextView tvGetCode;

    public InputLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 EditText etCode, EditText etPassword, View line, TextView submit, TextView tvGetCode) {
        // _bindingComponent must be null or a DataBindingComponent, or this cast throws
        // ClassCastException.
        super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
        this.etCode = etCode;
        this.etPassword = etPassword;
        this.submit = submit;
        this.tvGetCode = tvGetCode;
    }
}
