/*
 * Serves as the data-binding base for a repository file layout. The constructor passes the
 * component, root view and field count to ViewDataBinding and keeps the selected-info view as a
 * final field.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.baijiahulian.tianxiao.ui.repo.TXRepoFileSelectedInfoView;
import com.baijiahulian.tianxiao.views.listview.TXListView;

public abstract class RepoFileBinding extends ViewDataBinding {

    public RepoFileBinding(Object bindingComponent, View root, int localFieldCount,
                           TXListView listView,
                           TXRepoFileSelectedInfoView selectedInfo) {
        // bindingComponent is cast to DataBindingComponent. A non-null value of any other type
        // throws ClassCastException.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        selectedInfoView = selectedInfo;
    }
    @NonNull
    public final TXRepoFileSelectedInfoView selectedInfoView;
}
