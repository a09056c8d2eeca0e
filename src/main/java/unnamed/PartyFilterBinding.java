/*
 * Abstract binding base that exposes the type grid; subclasses map the layout's views and pass the
 * grid in.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.baijiahulian.tianxiao.views.TXGridView;

/**
 * Data binding base for the filter sheet that offers only the type grid.
 */
public abstract class PartyFilterBinding extends ViewDataBinding {
    /**
     * Set once in the constructor from the subclass's mapped views.
     */
    @NonNull
    public final TXGridView typeListView;

    public PartyFilterBinding(Object bindingComponent, View root, int localFieldCount, TXGridView typeListView) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.typeListView = typeListView;
    }
}
