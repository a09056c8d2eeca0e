/*
 * Holds the three views of the avoid-date edit screen: an EditText for the name and TextViews for
 * the start and end dates. The constructor forwards the component, root and int argument to
 * ViewDataBinding, then stores the views.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Binding for the avoid-date editor (txe_activity_avoid_date_edit), made up of the name input and
 * the start and end date labels.
 */
public abstract class TxeActivityAvoidDateEditBinding extends ViewDataBinding {

    @NonNull
    public final EditText etName;
    @NonNull
    public final TextView tvEndDate;
    @NonNull
    public final TextView tvStartDate;

    /**
     * Only the input and the two labels are stored as fields.
     */
    public TxeActivityAvoidDateEditBinding(Object component, View v, int vId,
                                 EditText etName, TextView tvEndDate, TextView tvStartDate) {
        // vId is passed on as ViewDataBinding's local field count, and the component is cast from
        // Object, so a non-DataBindingComponent value throws ClassCastException.
        super((DataBindingComponent) component, v, vId);
        this.etName = etName;
        this.tvEndDate = tvEndDate;
        this.tvStartDate = tvStartDate;
    }
}
