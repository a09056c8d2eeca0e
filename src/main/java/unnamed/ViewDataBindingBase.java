package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import com.baijiahulian.tianxiao.views.listview.TXListView;

/**
 * Base of the CommentClassStatusBinding binding: the views the layout binds, by id.
 */
public abstract class ViewDataBindingBase extends ViewDataBinding {
    @NonNull
    public final TXListView txeActivityCommentClassStatusLv;
    @NonNull
    public final SummaryBinding weekBar;

    public ViewDataBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TXListView txeActivityCommentClassStatusLv,
            SummaryBinding weekBar) {
        super(bindingComponent, root, localFieldCount);
        this.txeActivityCommentClassStatusLv = txeActivityCommentClassStatusLv;
        this.weekBar = weekBar;
    }
}
