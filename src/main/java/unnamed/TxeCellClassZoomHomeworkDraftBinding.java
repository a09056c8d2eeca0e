/*
 * An abstract base that forwards component, root and local field count to ViewDataBinding and
 * stores four views supplied by a subclass: a RelativeLayout container and three TextViews. It
 * finds no views itself.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Binding for a title bar with a refresh action and a chat action. All four views are required by
 * the constructor and stored in order.
 */
public abstract class TxeCellClassZoomHomeworkDraftBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final RelativeLayout titleContainer;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvTitle;

    /**
     * The parameter order differs from the field declaration order, so callers must follow the
     * constructor order exactly.
     */
    public TxeCellClassZoomHomeworkDraftBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout titleContainer, TextView tvContent, TextView tvTime, TextView tvTitle) {
        // Three of the four view parameters are TextViews, so mixing up tvContent, tvTime and
        // tvTitle compiles without error and only shows up as text in the wrong view.
        super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
        this.titleContainer = titleContainer;
        this.tvContent = tvContent;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }
}
