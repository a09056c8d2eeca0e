/*
 * Data-binding base for a layout that exposes a TXGridView as gridView. The constructor casts the
 * component and passes root and field count to ViewDataBinding.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.baijiahulian.tianxiao.views.TXGridView;

public abstract class GridBinding extends ViewDataBinding {

        @NonNull
        public final TXGridView gridView;

        public GridBinding(Object bindingComponent, View root, int localFieldCount, TXGridView gridView) {
            super((DataBindingComponent) bindingComponent, root, localFieldCount);
            this.gridView = gridView;
        }
}
