/*
 * Holds the views of a batch move screen that callers reach directly: a submit button, a list view
 * and a linear container, each set once in the constructor and never reassigned.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baijiahulian.tianxiao.views.listview.TXListView;

/**
 * Binding of the screen that moves leads to the public pool in a batch
 * (txc_activity_batch_to_lead_public), exposing a submit button, a list view and a container. The
 * frame view passed in is not stored.
 */
public abstract class TxcActivityBatchToLeadPublicBinding extends ViewDataBinding {
    public TxcActivityBatchToLeadPublicBinding(Object bindingComponent, View root, int localFieldCount,
                                  Button submitButton, TXListView listView, LinearLayout llEmpty, View frameView) {
        // The component arrives as Object and is cast, so a non-null argument of any other type
        // throws ClassCastException before any view is stored.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.submitButton = submitButton;
        this.listView = listView;
        this.llEmpty = llEmpty;
    }

    @NonNull
    public final Button submitButton;
    @NonNull
    public final TXListView listView;
    @NonNull
    public final LinearLayout llEmpty;
}
