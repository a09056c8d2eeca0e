/*
 * Gives TxDialogMultiPickerBinding a superclass whose constructor matches its four view arguments;
 * the class holds no state of its own, so it exposes none of those views.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.listview.TXListView;

/**
 * Binding of the multi picker dialog (tx_dialog_multi_picker: title, close, list, cancel and
 * complete); the constructor takes the view references but passes only the component, root and
 * field count to the superclass.
 */
public abstract class TxDialogMultiPickerBindingBase extends ViewDataBinding {
    public TxDialogMultiPickerBindingBase(Object bindingComponent, View root,
                                  int localFieldCount, Button confirmRequest,
                                  ImageButton createRequest, TXListView list, TextView emptyView) {
        // The component is cast from Object here, so a non-null value of another type throws
        // ClassCastException.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
    }
}
