/*
 * Holds the six views of a homework add-and-edit screen: a comment bar, a rich text editor, an
 * image, a scroll view and two text labels. The constructor takes the component already typed as
 * DataBindingComponent and forwards it with the root and local field count to ViewDataBinding. It
 * then stores every view in a public final field, in parameter order.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import com.baijiahulian.tianxiao.uikit.comment.TXCommentBarLayout;
import com.baijiahulian.tianxiao.uikit.richtext.TXRichTextEditView;

/**
 * Base of the PublishPageBinding binding: the views the layout binds, by id.
 */
public abstract class TxeActivityClassZoomAddEditHomeworkBinding extends ViewDataBinding {
    @NonNull
    public final TXCommentBarLayout contentBar;
    @NonNull
    public final TXRichTextEditView richTextEdit;
    @NonNull
    public final ImageView navButton;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView submitButton;
    @NonNull
    public final TextView draftButton;

    /**
     * Parameters are positional and several share a type, so swapping submitButton and
     * draftButton, both TextView, would still compile.
     */
    public TxeActivityClassZoomAddEditHomeworkBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TXCommentBarLayout contentBar,
            TXRichTextEditView richTextEdit,
            ImageView navButton,
            ScrollView scrollView,
            TextView submitButton,
            TextView draftButton) {
        super(bindingComponent, root, localFieldCount);
        this.contentBar = contentBar;
        this.richTextEdit = richTextEdit;
        this.navButton = navButton;
        this.scrollView = scrollView;
        this.submitButton = submitButton;
        this.draftButton = draftButton;
    }
}
