/*
 * Abstract base that the party editor implementation extends. Its constructor hands the component,
 * root and observed-field count to ViewDataBinding and stores one field, which the implementation
 * reads back right after super returns.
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
 * Binding for the party-notice editor (txm_activity_wechat_message_edit_party); of the views
 * passed in, only the comment bar is kept as a field.
 */
public abstract class TxmActivityWechatMessageEditPartyBinding extends ViewDataBinding {
    @NonNull
    public final TXCommentBarLayout commentBar;

    /**
     * The two spinner views, the scroll view and the comment edit view are accepted but not
     * stored.
     */
    public TxmActivityWechatMessageEditPartyBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View txcLeadListProductSpinner, View txcLeadListStatusSpinner, ScrollView txcLeadListSv, TXCommentBarLayout commentBar, TXCommentEditView txcCommentEditView) {
        // The Object parameter is cast to DataBindingComponent, so passing any other type fails
        // during construction.
        super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
        this.commentBar = commentBar;
    }
}
