/*
 * Holds the views of a comment add-and-edit screen: a comment bar, an edit view, an image, five
 * score radio buttons, a radio group, a scroll view and a publish label. The constructor passes
 * the component, root and local field count to ViewDataBinding and then stores all eleven views.
 * It takes the component already typed as DataBindingComponent, so no cast is made.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import com.baijiahulian.tianxiao.uikit.comment.TXCommentBarLayout;
import com.baijiahulian.tianxiao.uikit.comment.TXCommentEditView;

/**
 * Base of the CommentScoreBinding binding: the views the layout binds, by id.
 */
public abstract class TxeActivityClassZoomAddEditCommentBinding extends ViewDataBinding {
    @NonNull
    public final TXCommentBarLayout commentBar;
    @NonNull
    public final TXCommentEditView commentEdit;
    @NonNull
    public final ImageView image;
    /**
     * The five buttons are named for scores 0, 3, 6, 8 and 10, but the constructor takes them in
     * the order 0, 10, 3, 6, 8, and callers must pass them in that parameter order.
     */
    @NonNull
    public final RadioButton rbScore0;
    @NonNull
    public final RadioButton rbScore10;
    @NonNull
    public final RadioButton rbScore3;
    @NonNull
    public final RadioButton rbScore6;
    @NonNull
    public final RadioButton rbScore8;
    @NonNull
    public final RadioGroup radioGroup;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView tvPublish;

    public TxeActivityClassZoomAddEditCommentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TXCommentBarLayout commentBar,
            TXCommentEditView commentEdit,
            ImageView image,
            RadioButton rbScore0,
            RadioButton rbScore10,
            RadioButton rbScore3,
            RadioButton rbScore6,
            RadioButton rbScore8,
            RadioGroup radioGroup,
            ScrollView scrollView,
            TextView tvPublish) {
        super(bindingComponent, root, localFieldCount);
        this.commentBar = commentBar;
        this.commentEdit = commentEdit;
        this.image = image;
        this.rbScore0 = rbScore0;
        this.rbScore10 = rbScore10;
        this.rbScore3 = rbScore3;
        this.rbScore6 = rbScore6;
        this.rbScore8 = rbScore8;
        this.radioGroup = radioGroup;
        this.scrollView = scrollView;
        this.tvPublish = tvPublish;
    }
}
