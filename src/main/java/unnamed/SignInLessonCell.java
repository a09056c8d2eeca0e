/*
 * Fills one lesson row of a list: initView looks up the views once from the inflated layout, and
 * bindData then writes one TXESignLessonModel into them. Sign-in counts and status share one
 * colour, which depends on whether every student has signed. The lock icon follows the model's
 * lock state, and the divider is hidden on the last row. initView must run before bindData,
 * because bindData uses the view fields without checking them.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignLessonModel;

/**
 * Row of the sign-in home list: one lesson of the chosen day with its course, time, teacher and
 * room, and how many of its students have signed in.
 */
public class SignInLessonCell implements ItemCell<TXESignLessonModel> {
    public TextView courseNameText;
    public TextView lessonNameText;
    public TextView timeText;
    public TextView teacherRoomText;
    public TextView signCountText;
    public TextView signStatusText;
    public ImageView lockIcon;
    public View divider;

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_sign_lesson;
    }

    @Override
    public void initView(View view) {
        courseNameText = (TextView) view.findViewById(R.id.txe_cell_sign_lesson_tv_course_name);
        lessonNameText = (TextView) view.findViewById(R.id.txe_cell_sign_lesson_tv_lesson_name);
        timeText = (TextView) view.findViewById(R.id.txe_cell_sign_lesson_tv_time);
        teacherRoomText = (TextView) view.findViewById(R.id.txe_cell_sign_lesson_tv_teacher_room);
        signCountText = (TextView) view.findViewById(R.id.txe_cell_sign_lesson_tv_sign_count);
        signStatusText = (TextView) view.findViewById(R.id.txe_cell_sign_lesson_tv_sign_status);
        lockIcon = (ImageView) view.findViewById(R.id.iv_locked);
        divider = view.findViewById(R.id.txe_cell_sign_lesson_line);
    }

    @Override
    public void bindData(TXESignLessonModel lesson, boolean isLast) {
        // A null lesson leaves every view as it was.
        if (lesson == null) {
            return;
        }
        courseNameText.setText(lesson.courseName);
        // The formatted index and name are trimmed, so spaces at either end of the result are
        // dropped.
        lessonNameText.setText(lessonNameText.getContext().getString(R.string.txe_sign_lesson_name, lesson.index, lesson.lessonName).trim());
        String end = lesson.lessonEndTime.toTimeString();
        // A lesson that ends at midnight reads 22:00–24:00 rather than 22:00–00:00, so the end
        // does not look earlier than the start.
        if (end.equals("00:00")) {
            end = "24:00";
        }
        timeText.setText(timeText.getContext().getString(R.string.txe_sign_lesson_time, lesson.lessonStartTime.toTimeString(), end));
        String teacher = TextUtils.isEmpty(lesson.teacherName) ? teacherRoomText.getContext().getString(R.string.txe_sign_no_teacher) : lesson.teacherName;
        String room = TextUtils.isEmpty(lesson.roomName) ? teacherRoomText.getContext().getString(R.string.txe_sign_no_class_room) : lesson.roomName;
        teacherRoomText.setText(teacherRoomText.getContext().getString(R.string.txe_sign_cell_sign_teacher_and_room, teacher, room));
        // Counts below ten get a leading zero as strings, for example 5 of 12 shows as "05" and
        // 12. Larger counts are passed as plain numbers.
        signCountText.setText(signCountText.getContext().getString(R.string.txe_sign_cell_sign_class_signed_count,
                lesson.totalSignCount < 10 ? "0" + lesson.totalSignCount : lesson.totalSignCount,
                lesson.studentCount < 10 ? "0" + lesson.studentCount : lesson.studentCount));
        signStatusText.setText(lesson.signStatusStr);
        // Blue marks lessons still short of full sign-in, grey the fully signed ones.
        int color = lesson.studentCount == 0 || lesson.totalSignCount < lesson.studentCount ? R.color.TX_CO_BLUEMAJ : R.color.TX_CO_BNINE;
        signCountText.setTextColor(ContextCompat.getColor(signCountText.getContext(), color));
        signStatusText.setTextColor(ContextCompat.getColor(signStatusText.getContext(), color));
        // The lock state comes from the model's own isLessonLocked check, not from a field read
        // here.
        lockIcon.setVisibility(lesson.isLessonLocked() ? View.VISIBLE : View.GONE);
        divider.setVisibility(isLast ? View.GONE : View.VISIBLE);
    }
}
