/*
 * Holds the seven views of the trial application form for data binding, each fixed in a final
 * field at construction.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Base binding of the trial application form (txa_activity_experience_apply): org name, city,
 * mobile, SMS code and submit.
 */
public abstract class ExperienceApplyBinding extends ViewDataBinding {
    @NonNull
    public final EditText etOrganName;
    @NonNull
    public final RelativeLayout rlCity;
    @NonNull
    public final TextView tvCity;
    @NonNull
    public final EditText etMobile;
    @NonNull
    public final EditText etCode;
    @NonNull
    public final TextView tvGetCode;
    @NonNull
    public final TextView submit;

    /**
     * bindingComponent arrives as Object and is cast to DataBindingComponent before it reaches
     * ViewDataBinding, so any other non-null type throws. The view arguments are stored as given,
     * in parameter order, which subclasses must match.
     */
    public ExperienceApplyBinding(Object bindingComponent, View root, int localFieldCount,
                                  EditText etOrganName, RelativeLayout rlCity, TextView tvCity,
                                  EditText etMobile, EditText etCode, TextView tvGetCode, TextView submit) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.etOrganName = etOrganName;
        this.rlCity = rlCity;
        this.tvCity = tvCity;
        this.etMobile = etMobile;
        this.etCode = etCode;
        this.tvGetCode = tvGetCode;
        this.submit = submit;
    }
}
