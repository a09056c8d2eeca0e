/*
 * Abstract binding base for this message-editor layout. It forwards the component, root and
 * observed-field count to ViewDataBinding and stores the comment bar, so the dividers, scroll view
 * and edit view can only be reached through the view tree.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ScrollView;

import com.baijiahulian.tianxiao.uikit.comment.TXCommentBarLayout;
import com.baijiahulian.tianxiao.uikit.comment.TXCommentEditView;

/**
 * Generated binding base; only commentBar is kept as a field, the other views passed in are not
 * stored.
 */
public abstract class TxmActivityWechatMessageEditOtherBinding extends ViewDataBinding {
  @NonNull
  public final TXCommentBarLayout commentBar;

  public TxmActivityWechatMessageEditOtherBinding(Object bindingComponent, View root, int localFieldCount,
                            @NonNull View dividerTop,
                            @NonNull View dividerBottom,
                            @NonNull ScrollView replyViewScroll,
                            @NonNull TXCommentBarLayout commentBar,
                            @NonNull TXCommentEditView editView) {
    // The cast means bindingComponent must be a DataBindingComponent or null, or construction
    // fails with ClassCastException.
    super((DataBindingComponent) bindingComponent, root, localFieldCount);
    this.commentBar = commentBar;
  }
}
