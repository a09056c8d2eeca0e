/*
 * Holds the views of a comment list item for Android data binding: the avatar, the name, the sign
 * status, and the student and teacher comment texts. The constructor passes the binding component,
 * the root and the local field count to ViewDataBinding. It keeps the five views as final fields.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;
import com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView;
import com.baijiahulian.tianxiao.views.text.TXThreeTextView;

public abstract class CommentItemBindingBase extends ViewDataBinding {
    @NonNull
    public final TXAvatarView avatarView;
    @NonNull
    public final TXThreeTextView nameView;
    @NonNull
    public final TextView signStatusView;
    @NonNull
    public final TextView studentCommentView;
    @NonNull
    public final TextView teacherCommentView;

    public CommentItemBindingBase(Object bindingComponent, View root, int localFieldCount
            , TXAvatarView avatarView
            , TXThreeTextView nameView
            , TextView signStatusView
            , TextView studentCommentView
            , TextView teacherCommentView
    ) {
        // The binding component arrives as an Object and is cast here. Anything other than a
        // DataBindingComponent or null fails with ClassCastException.
        super((DataBindingComponent) bindingComponent, root, localFieldCount);
        this.avatarView = avatarView;
        this.nameView = nameView;
        this.signStatusView = signStatusView;
        this.studentCommentView = studentCommentView;
        this.teacherCommentView = teacherCommentView;
    }
}
