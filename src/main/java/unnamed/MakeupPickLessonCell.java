/*
 * Fills one row of a makeup-lesson picker from a TXEMakeupPickLessonModel. initView stores the
 * row's root, and bindData finds each child by id on every bind. It sets the class name
 * (highlighted with the provider's session key when a provider exists), the course type tag,
 * conflict icon, lesson, room, time and student count. It also shows the combined teacher and
 * tutor avatars and names, and the locked group. Taps on the conflict icon go to the
 * ConflictListener given to the constructor.
 */
package unnamed;

import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEMakeupPickLessonModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETeacherModel;
import com.baijiahulian.tianxiao.uikit.avatar.TXOverlapAvatarView;
import com.baijiahulian.tianxiao.views.TXMultiTextWithUnitView;

import java.util.ArrayList;

public final class MakeupPickLessonCell implements CellHolder<TXEMakeupPickLessonModel> {
    /**
     * This is set only by initView, and bindData dereferences it, so initView must come first.
     */
    public View contentView;
    /**
     * This is optional. When it is null, the class name is shown plain.
     */
    public final SessionKeyProvider highlightHelper;

    public interface ConflictListener {
        void onConflictClick(View v, TXEMakeupPickLessonModel model);
    }

    /**
     * This is called without a null check, so a null listener throws when the icon is tapped.
     */
    public final ConflictListener conflictListener;

    public MakeupPickLessonCell(SessionKeyProvider highlightHelper,
                                ConflictListener listener) {
        this.highlightHelper = highlightHelper;
        this.conflictListener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_makeup_pick_lesson;
    }

    @Override
    public void initView(View view) {
        this.contentView = view;
    }

    @Override
    public void bindData(final TXEMakeupPickLessonModel model, boolean isSelected) {
        if (model == null) {
            return;
        }
        TextView nameView = contentView.findViewById(R.id.tv_class_name);
        nameView.setText(model.lesson.className);
        // Highlighting is applied to the same view after the plain text is set, using the helper's
        // current session key.
        if (highlightHelper != null) {
            TextHighlighter.highlightText(
                    (TextView) contentView.findViewById(R.id.tv_class_name),
                    model.lesson.className, highlightHelper.getSessionKey());
        }

        //设置课次标签
        TextView tvCourseType = contentView.findViewById(R.id.tv_course_type);
        // Course type 2 gets the 1v1 tag on an orange background; every other value gets the
        // multitude tag on a blue one.
        if (model.lesson.courseType == 2) {
            tvCourseType.setText(R.string.tx_course_type_tag_1v1);
            tvCourseType.setBackgroundResource(R.drawable.tx_rect_bg_orange_v3_big_corner);
        } else {
            tvCourseType.setText(R.string.tx_course_type_tag_multitude);
            tvCourseType.setBackgroundResource(R.drawable.tx_rect_bg_blue_v3_big_corner);
        }

        ImageView iv_conflict = contentView.findViewById(R.id.iv_conflict);
        // The icon is hidden when the conflict list is null or empty. The click listener below is
        // still attached, but a GONE view receives no taps.
        iv_conflict.setVisibility(model.conflictLessons == null || model.conflictLessons.isEmpty()
                ? View.GONE : View.VISIBLE);
        contentView.findViewById(R.id.iv_conflict).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conflictListener.onConflictClick(v, model);
            }
        });
        TextView tvLesson = contentView.findViewById(R.id.tv_lesson_name);
        // The format arguments are the lesson number, then its name.
        tvLesson.setText(tvLesson.getContext().getString(R.string.txe_course_table_lesson, model.lesson.number, model.lesson.name));
        ((TextView) contentView.findViewById(R.id.tv_class_room)).setText(model.lesson.roomInfo.roomName);
        TextView tvTime = contentView.findViewById(R.id.tv_lesson_time);
        // The date comes from the start time, and the range runs from the start to the end time.
        tvTime.setText(tvTime.getContext().getString(R.string.txe_makeup_lesson_time_format,
                model.lesson.startTime.formatDate(), model.lesson.startTime.formatTimeRange(model.lesson.endTime)));

        TextView tvCount = contentView.findViewById(R.id.tv_student_count);
        tvCount.setText(tvCount.getContext().getString(R.string.txe_makeup_student_count_format, model.lesson.studentCount));
        //teachers
        ArrayList<TXETeacherModel> teacherModelList = new ArrayList<>();
        // Teachers come first, then tutors. Both lists must be non-null, since addAll throws on
        // null. Avatars and names are built from this one list, so they stay in the same order.
        teacherModelList.addAll(model.lesson.teachers);
        teacherModelList.addAll(model.lesson.tutors);
        TXOverlapAvatarView teacherAvatar = contentView.findViewById(R.id.iv_teacher_avatar);
        ArrayList<String> avatars = new ArrayList<>(teacherModelList.size());
        for (TXETeacherModel teacherModel : teacherModelList) {
            avatars.add(teacherModel.avatar);
        }
        teacherAvatar.setAvatars(avatars, true);

        TXMultiTextWithUnitView teacherView = contentView.findViewById(R.id.tv_teacher);
        ArrayList<String> teacherNames = new ArrayList<>(teacherModelList.size());
        for (TXETeacherModel teacherModel : teacherModelList) {
            teacherNames.add(teacherModel.name);
        }
        teacherView.setTexts(teacherNames, teacherView.getContext().getString(R.string.txe_enroll_certificate_stu_none),
                teacherView.getContext().getString(R.string.txe_unit_of_teacher), null);

        Group lockedGroup = contentView.findViewById(R.id.group_locked);
        // The lock group is visible only when the lesson reports itself locked.
        lockedGroup.setVisibility(model.lesson.isLessonLocked() ? View.VISIBLE : View.GONE);
    }
}
