/*
 * Binds one student row of a comment list: initView attaches a data binding to the inflated row,
 * and bindData then fills it from a TXECommentStudentModel. The row shows the avatar, the name
 * with an optional leading tag, a coloured attendance label, and separate teacher-comment and
 * student-comment status labels. initView must run before bindData, because bindData reads the
 * binding field that initView sets.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentStudentModel;

public class CommentStudentCell implements CellHolder<TXECommentStudentModel> {

    public CommentItemBindingBase binding;

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_comment_student;
    }

    @Override
    public void initView(View view) {
        // Stores the generated binding so bindData can reach the row's child views without looking
        // them up again.
        binding = DataBindingUtil.bind(view);
    }

    @Override
    public void bindData(TXECommentStudentModel data, boolean isScrolling) {
        // On null data the method returns early, so every view keeps whatever an earlier call
        // bound into it.
        if (data == null) {
            return;
        }

        ImageLoader.displayImage(data.student.avatar, binding.avatarView, ImageHelper.createStudentHeadOptions());
        binding.nameView.setSecondText(data.student.name);
        // The tag is only shown when tempFlag is exactly 1. Otherwise it is set to null so that a
        // reused row does not keep another student's tag.
        if (data.student.tempFlag == 1) {
            binding.nameView.setFirstText(data.student.adjustFlagStr);
        } else {
            binding.nameView.setFirstText(null);
        }
        // Case 0 shares the default branch, so any status outside 1 to 3, for example 7, is shown
        // as not signed in the same colour as 0.
        switch (data.signStatus) {
            case 0:
            default:
                binding.signStatusView.setText(R.string.txe_sign_not_sign);
                binding.signStatusView.setTextColor(binding.signStatusView.getResources().getColor(R.color.TX_CO_BNINE));
                break;
            case 1:
                binding.signStatusView.setText(R.string.txe_sign_attendance);
                binding.signStatusView.setTextColor(binding.signStatusView.getResources().getColor(R.color.TX_CO_BLUESEC));
                break;
            case 2:
                binding.signStatusView.setText(R.string.txe_sign_leave);
                binding.signStatusView.setTextColor(binding.signStatusView.getResources().getColor(R.color.TX_CO_RED_V3));
                break;
            case 3:
                binding.signStatusView.setText(R.string.txe_sign_miss);
                binding.signStatusView.setTextColor(binding.signStatusView.getResources().getColor(R.color.TX_CO_ORANGE));
                break;
        }
        // Each comment flag counts as done only when it equals 1. Any other value, such as 0 or 2,
        // picks the not-commented text in orange.
        if (data.teacherCommentFlag == 1) {
            binding.teacherCommentView.setText(R.string.txe_comment_status_teacher_comment);
            binding.teacherCommentView.setTextColor(ContextCompat.getColor(binding.teacherCommentView.getContext(), R.color.TX_CO_BNINE));
        } else {
            binding.teacherCommentView.setText(R.string.txe_comment_status_teacher_not_comment);
            binding.teacherCommentView.setTextColor(ContextCompat.getColor(binding.teacherCommentView.getContext(), R.color.TX_CO_ORANGE));
        }
        if (data.studentCommentFlag == 1) {
            binding.studentCommentView.setText(R.string.txe_comment_status_student_comment);
            binding.studentCommentView.setTextColor(ContextCompat.getColor(binding.studentCommentView.getContext(), R.color.TX_CO_BNINE));
        } else {
            binding.studentCommentView.setText(R.string.txe_comment_status_student_not_comment);
            binding.studentCommentView.setTextColor(ContextCompat.getColor(binding.studentCommentView.getContext(), R.color.TX_CO_ORANGE));
        }
    }
}
