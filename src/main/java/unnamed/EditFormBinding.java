package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Base for a three-field edit form binding. Only the three edits, the container and the three
 * labels are kept as fields.
 */
public abstract class EditFormBinding extends ViewDataBinding {
    @NonNull
    public final EditText firstEdit;
    @NonNull
    public final EditText secondEdit;
    @NonNull
    public final EditText thirdEdit;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final TextView labelView1;
    @NonNull
    public final TextView labelView2;
    @NonNull
    public final TextView labelView3;

    public EditFormBinding(Object bindingComponent, View root, int fieldId,
                           EditText firstEdit, EditText secondEdit, EditText thirdEdit,
                           View bottomView1, View bottomView2, View bottomView3, View bottomView4,
                           View topView1, RelativeLayout container,
                           TextView labelView1, TextView labelView2, TextView topView2, TextView topView3,
                           TextView labelView3, TextView topView4, TextView topView5) {
        // fieldId goes straight to ViewDataBinding. Arguments are positional, so callers must keep
        // the parameter order.
        super((DataBindingComponent) bindingComponent, root, fieldId);
        this.firstEdit = firstEdit;
        this.secondEdit = secondEdit;
        this.thirdEdit = thirdEdit;
        this.container = container;
        this.labelView1 = labelView1;
        this.labelView2 = labelView2;
        this.labelView3 = labelView3;
    }
}
