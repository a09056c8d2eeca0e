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
    @NonNull
    public final TextView gradeView;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final TXStudentAvatarView studentAvatarView;
    @NonNull
    public final TextView subjectView;
    @NonNull
    public final TXTeacherAvatarView teacherAvatarView;
    @NonNull
    public final TextView teacherView;

    /**
     * tvTitle feeds nameView, teacherGradeView feeds gradeView and teacherSubjectView feeds
     * subjectView; flCardsBg is not kept. Keep this positional mapping intact.
     */
    public TxeCellCommentRecordSearchBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , View flCardsBg, TextView tvTitle, TXStudentAvatarView studentAvatarView
            , TXTeacherAvatarView teacherAvatarView, TextView teacherView, TextView teacherGradeView
            , TextView teacherSubjectView) {
        super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
        this.nameView = tvTitle;
        this.studentAvatarView = studentAvatarView;
        this.teacherAvatarView = teacherAvatarView;
        this.teacherView = teacherView;
        this.gradeView = teacherGradeView;
        this.subjectView = teacherSubjectView;
    }
}
