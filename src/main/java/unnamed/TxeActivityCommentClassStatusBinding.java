/*
 * Abstract binding base that stores a list view and the binding of an included week-bar layout, so
 * callers reach the nested layout's views through weekBar. The constructor passes the component,
 * root and local field count to ViewDataBinding before storing the two references as given.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import com.baijiahulian.tianxiao.views.listview.TXListView;

/**
 * Base of the CommentClassStatusBinding binding: the views the layout binds, by id.
 */
public abstract class TxeActivityCommentClassStatusBinding extends ViewDataBinding {
    @NonNull
    public final TXListView txeActivityCommentClassStatusLv;
    @NonNull
    public final TxeLayoutCommentChangeWeekBarBinding weekBar;

    public TxeActivityCommentClassStatusBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TXListView txeActivityCommentClassStatusLv,
            TxeLayoutCommentChangeWeekBarBinding weekBar) {
        super(bindingComponent, root, localFieldCount);
        this.txeActivityCommentClassStatusLv = txeActivityCommentClassStatusLv;
        this.weekBar = weekBar;
    }
}
