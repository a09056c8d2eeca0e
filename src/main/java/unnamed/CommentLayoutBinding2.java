package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.uikit.comment.TXCommentView;

/**
 * Binding for the comment layout; the constructor takes two guidelines and a timestamp view but
 * keeps only the six fields below.
 */
public abstract class CommentLayoutBinding2 extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TXCommentView commentView;

    @NonNull
    public final LinearLayout leftContainer;

    @NonNull
    public final LinearLayout rightContainer;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView countView;

    /**
     * The order of the arguments must match the order in which the binding passes the views.
     */
    public CommentLayoutBinding2(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, TXCommentView commentView, Guideline titleEnd, Guideline iconEnd, LinearLayout leftContainer, LinearLayout rightContainer, TextView titleView, TextView countView, TextView timestamp) {
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.commentView = commentView;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.titleView = titleView;
        this.countView = countView;
    }
}
