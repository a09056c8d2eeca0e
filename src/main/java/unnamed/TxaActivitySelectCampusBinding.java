/*
 * Abstract binding base for a campus-selection layout whose only stored field is one TextView; a
 * subclass calls the constructor with a list view followed by the label.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.views.listview.TXListView;

public abstract class TxaActivitySelectCampusBinding
        extends ViewDataBinding {
  
   
    @NonNull
    public final TextView label;

    /**
     * The list view argument is accepted but not stored; only the label is kept.
     */
    public TxaActivitySelectCampusBinding(Object bindingComponent, View root, int localFieldCount
        , TXListView listview
        , TextView label
        ) {
        // A non-null bindingComponent of another type throws ClassCastException here.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.label = label;
    }
}
