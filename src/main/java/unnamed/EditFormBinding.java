/*
 * Abstract data-binding holder for a form with name, mobile and code inputs, a city row, a submit
 * view, a choose-city view and a get-code view. The constructor passes the binding component, root
 * and field id to ViewDataBinding and stores seven of the views it receives as fields. The
 * remaining views are accepted as arguments but not kept.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class EditFormBinding extends ViewDataBinding {
    @NonNull
    public final EditText etCode;
    @NonNull
    public final EditText etMobile;
    @NonNull
    public final EditText etName;
    @NonNull
    public final RelativeLayout rlCity;
    @NonNull
    public final TextView submit;
    @NonNull
    public final TextView tvChooseCity;
    @NonNull
    public final TextView tvGetCode;

    public EditFormBinding(Object bindingComponent, View root, int fieldId,
                           EditText etCode, EditText etMobile, EditText etName,
                           View bottomView1, View bottomView2, View bottomView3, View bottomView4,
                           View topView1, RelativeLayout rlCity,
                           TextView submit, TextView tvChooseCity, TextView topView2, TextView topView3,
                           TextView tvGetCode, TextView topView4, TextView topView5) {
        // bindingComponent is cast to DataBindingComponent, so callers must pass that type or
        // null.
        super((DataBindingComponent) bindingComponent, root, fieldId);
        // Each view is stored once here, and the fields are final after construction.
        this.etCode = etCode;
        this.etMobile = etMobile;
        this.etName = etName;
        this.rlCity = rlCity;
        this.submit = submit;
        this.tvChooseCity = tvChooseCity;
        this.tvGetCode = tvGetCode;
    }
}
