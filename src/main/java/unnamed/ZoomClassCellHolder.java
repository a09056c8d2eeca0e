/*
 * Shows one class as a card in the class-circle list, with its name, course-type tag, classroom
 * and teacher lines, avatars, student count and unread count. The owning list calls getLayoutRes
 * to inflate the card, then initView once with the inflated view, then bindData for each model it
 * shows. Clicks go out through the two fields set in the constructor: avatar taps go to the
 * listener and unread-row taps go to the view. Both are checked for null only when the click
 * happens. The shareMode flag hides the unread row and is passed on to openClassDetail.
 */
package unnamed;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassZoomClassModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETeacherModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子班级卡片：班级名、类型、教室、老师头像、学生数和未读圈子数。Tapping the avatars asks the
 * listener to show the teachers; tapping the unread row opens the class detail through the view,
 * which may be null.
 */
public class ZoomClassCellHolder implements CellHolder<TXEClassZoomClassModel> {

    public interface TeacherSelectListener {
        void onTeachersClick(List<TXETeacherModel> teaching, List<TXETeacherModel> related, View anchor);
    }

    /**
     * May be null; the unread-row click then does nothing.
     */
    public ClassZoomView view;
    /**
     * May be null; avatar clicks are then ignored.
     */
    public TeacherSelectListener listener;
    /**
     * Fixed at construction and read on every bind and every unread-row click.
     */
    public boolean shareMode;
    /**
     * Set by initView; bindData dereferences it, so initView must run first.
     */
    public CourseCardBinding binding;

    public ZoomClassCellHolder(ClassZoomView view, TeacherSelectListener listener, boolean shareMode) {
        this.view = view;
        this.listener = listener;
        this.shareMode = shareMode;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_class_zoom_class;
    }

    @Override
    public void initView(View v) {
        // Binds the view inflated from getLayoutRes.
        binding = DataBindingUtil.bind(v);
    }

    @Override
    public void bindData(final TXEClassZoomClassModel model, boolean isLast) {
        // A null model returns early and leaves whatever the previous model wrote on a reused
        // card.
        if (model == null) return;
        Context context = binding.getRoot().getContext();
        // countText1..4 are the course name, course type, student count and unread count.
        binding.tvCourseName.setText(model.courseName);
        // Only the two known course types get a tag; any other value hides it, so a reused card
        // never keeps a stale tag.
        if (model.courseType == TXErpModelConst.OrgCourseType.OneVOne) {
            binding.tvCourseType.setText(R.string.tx_course_type_tag_1v1);
            binding.tvCourseType.setVisibility(View.VISIBLE);
        } else if (model.courseType == TXErpModelConst.OrgCourseType.COURSE) {
            binding.tvCourseType.setText(R.string.tx_course_type_tag_multitude);
            binding.tvCourseType.setVisibility(View.VISIBLE);
        } else {
            binding.tvCourseType.setVisibility(View.GONE);
        }
        // The count is formatted into the string resource, for example 25 students with that
        // resource's pattern.
        binding.countText3.setText(context.getString(R.string.txe_class_zoom_class_student_count, model.studentCount));
        // statsView1 is the classroom line and statsView2 the teacher line.
        binding.layoutClassroom.setTexts(model.roomNameList, context.getString(R.string.txe_class_zoom_class_no_room),
                context.getString(R.string.txe_class_zoom_class_room_unit), null);
        // Each line falls back to its "no room"/"no teacher" text, which setTexts receives
        // alongside the list and unit strings.
        binding.layoutTeacher.setTexts(model.teacherNameList, context.getString(R.string.txe_class_zoom_class_no_teacher),
                context.getString(R.string.txe_class_zoom_class_teacher_unit), null);

        // Null teacher or tutor lists become empty lists, so the loops below and the click
        // listener never see null.
        final List<TXETeacherModel> teaching = model.teachers == null ? new ArrayList<TXETeacherModel>() : model.teachers;
        final List<TXETeacherModel> related = model.tutors == null ? new ArrayList<TXETeacherModel>() : model.tutors;
        // Teaching avatars come first, then related ones: 2 teachers and 1 tutor give 3 avatars in
        // that order.
        List<String> avatars = new ArrayList<>();
        for (TXETeacherModel teacher : teaching) {
            avatars.add(teacher.avatar);
        }
        for (TXETeacherModel teacher : related) {
            avatars.add(teacher.avatar);
        }
        binding.avatarView.setAvatars(avatars, true);
        // Replaced on every bind, so a reused card always hands out the lists of the model it
        // shows now.
        binding.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTeachersClick(teaching, related, v);
                }
            }
        });

        // The unread row is left out when picking a class to send homework to.
        if (!shareMode && model.unreadMsgCount > 0) {
            // Shown only outside share mode and only with at least one unread message; zero or a
            // negative count hides it.
            binding.llUnread.setVisibility(View.VISIBLE);
            binding.countText4.setText(context.getString(R.string.txe_class_zoom_class_unread_count, model.unreadMsgCount));
        } else {
            binding.llUnread.setVisibility(View.GONE);
        }
        // Set even when the row is hidden; the current shareMode, course id and name go to the
        // view.
        binding.llUnread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (view != null) {
                    view.openClassDetail(shareMode, model.courseId, model.courseName);
                }
            }
        });
    }
}
