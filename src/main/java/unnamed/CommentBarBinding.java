/*
 * Abstract data-binding base for a comment bar layout: the constructor passes the binding
 * component, root and field count to ViewDataBinding, keeps the input panel and comment bar, and
 * registers the input panel as a nested binding.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ScrollView;

import com.baijiahulian.tianxiao.uikit.comment.TXCommentBarLayout;
import com.baijiahulian.tianxiao.uikit.comment.TXCommentEditView;

public abstract class CommentBarBinding extends ViewDataBinding {
    @NonNull
    public final TxmLayoutWechatMessageEditHomeworkBinding inputPanel;
    @NonNull
    public final TXCommentBarLayout commentBar;

    public CommentBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             TxmLayoutWechatMessageEditHomeworkBinding inputPanel, View toolsPanel, ScrollView sv, TXCommentBarLayout commentBar,
                             TXCommentEditView editView) {
        super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);

        this.inputPanel = inputPanel;
        // Links the nested input-panel binding to this binding.
        setContainedBinding(inputPanel);
        this.commentBar = commentBar;
    }

}
