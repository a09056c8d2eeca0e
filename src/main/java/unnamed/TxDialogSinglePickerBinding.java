/*
 * Abstract binding base for a single picker dialog, with nothing of its own beyond the
 * constructor.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.listview.TXListView;

/**
 * Binding of the single picker dialog (tx_dialog_single_picker) that passes only the base
 * arguments on; the button, list and title views are not kept.
 */
public abstract class TxDialogSinglePickerBinding extends ViewDataBinding {
    public TxDialogSinglePickerBinding(Object bindingComponent, View root, int localFieldCount,
                                Button btnTitle2Right1, TXListView lvList, TextView tvTitleMain2) {
        // This call is the constructor's only action; a component that is not a
        // DataBindingComponent fails the cast.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
    }
}
