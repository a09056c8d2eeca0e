/*
 * Holds six view references for a search-result row, received from a subclass that has mapped the
 * layout. The constructor forwards the component, root and field count to ViewDataBinding. It then
 * stores five of its seven view arguments, some under field names that differ from the parameter
 * names, and ignores the first argument. Callers read the public fields, and there is no binding
 * logic here.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.uikit.avatar.TXStudentAvatarView;
import com.baijiahulian.tianxiao.uikit.avatar.TXTeacherAvatarView;

/**
 * Binding of txe_cell_comment_record_search, a comment record found by search: the sender's teacher
 * or student avatar, the sender and receiver names and the content. The name, grade and subject
 * fields get their values from differently named parameters.
 */
public abstract class TxeCellCommentRecordSearchBindingBase extends ViewDataBinding {
    /**
     * The fields are declared in an order unrelated to the parameters. What counts is only which
     * parameter the constructor assigns to each field.
     */
    @NonNull
    public final TextView tvReceiverName;
    @NonNull
    public final TextView comment;
    @NonNull
    public final TXStudentAvatarView studentAvatarView;
    @NonNull
    public final TextView tvSenderName;
    @NonNull
    public final TXTeacherAvatarView teacherAvatarView;
    @NonNull
    public final TextView tvContent;

    /**
     * tvTitle feeds comment, teacherGradeView feeds tvReceiverName and teacherSubjectView feeds
     * tvSenderName; flCardsBg is not kept. Keep this positional mapping intact.
     */
    public TxeCellCommentRecordSearchBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , View flCardsBg, TextView tvTitle, TXStudentAvatarView studentAvatarView
            , TXTeacherAvatarView teacherAvatarView, TextView tvContent, TextView teacherGradeView
            , TextView teacherSubjectView) {
        // A component that is not a DataBindingComponent fails here with ClassCastException. A
        // null component passes the cast.
        super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
        // The two TextView parameters after tvContent are stored under the receiver and sender
        // field names. Renaming either parameter does not change which view a field gets, but
        // reordering the parameters does.
        this.comment = tvTitle;
        this.studentAvatarView = studentAvatarView;
        this.teacherAvatarView = teacherAvatarView;
        this.tvContent = tvContent;
        this.tvReceiverName = teacherGradeView;
        this.tvSenderName = teacherSubjectView;
    }
}
