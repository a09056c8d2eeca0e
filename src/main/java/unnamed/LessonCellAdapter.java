/*
 * Looks up the row's views once in initView and fills them in bindData, which uses those fields
 * and so must run after initView. Each bind sets the state of every view, including visibility, so
 * a recycled row keeps nothing from its last lesson. The course type given at construction decides
 * how the sign column is worded and when it counts as done.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECourseLessonModel;

/**
 * Lesson row of a course's schedule: index and name, date and time, teacher and room, and the
 * sign-in state. Built with a selected flag it shows a check mark (batch management); without one
 * it has none (schedule detail). A one-to-one course shows its student's sign status, a class
 * course its signed count.
 */
public class LessonCellAdapter implements ItemCell<TXECourseLessonModel> {
    public Context context;
    public boolean checkable;
    public boolean selected;
    public TXErpModelConst.OrgCourseType courseType;

    public View root;
    public ImageView checkView;
    public TextView nameText;
    public TextView dateText;
    public TextView teacherRoomText;
    public TextView signText;
    public ImageView lockIcon;
    public View divider;

    public LessonCellAdapter(Context context, TXErpModelConst.OrgCourseType courseType) {
        this.context = context;
        this.courseType = courseType;
    }

    /**
     * Only this constructor sets checkable; the two-argument one leaves checkable and selected
     * false, so the check mark is hidden.
     */
    public LessonCellAdapter(Context context, boolean selected, TXErpModelConst.OrgCourseType courseType) {
        this(context, courseType);
        this.checkable = true;
        this.selected = selected;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_course_lesson;
    }

    @Override
    public void initView(View view) {
        root = view;
        checkView = (ImageView) view.findViewById(R.id.txe_cell_course_lesson_iv_check);
        nameText = (TextView) view.findViewById(R.id.txe_cell_course_lesson_tv_name);
        dateText = (TextView) view.findViewById(R.id.txe_cell_course_lesson_tv_date);
        teacherRoomText = (TextView) view.findViewById(R.id.txe_cell_course_lesson_tv_teacher_room);
        signText = (TextView) view.findViewById(R.id.txe_cell_course_lesson_tv_sign);
        lockIcon = (ImageView) view.findViewById(R.id.iv_locked);
        divider = view.findViewById(R.id.txe_cell_course_lesson_line);
    }

    @Override
    public void bindData(TXECourseLessonModel lesson, boolean isLast) {
        // A null lesson leaves the row exactly as it was last bound.
        if (lesson == null) {
            return;
        }
        checkView.setVisibility(checkable ? View.VISIBLE : View.GONE);
        checkView.setSelected(selected);
        // A locked lesson disables the check mark and shows the lock icon, while the mark still
        // keeps the selected flag set above.
        checkView.setEnabled(!lesson.isLessonLocked());
        lockIcon.setVisibility(lesson.isLessonLocked() ? View.VISIBLE : View.GONE);

        // trim drops any leading or trailing spaces from the formatted index and name.
        nameText.setText(context.getString(R.string.txe_sign_lesson_name, lesson.index, lesson.lessonName).trim());
        // A missing start or end time gives an empty string instead of a null dereference, so the
        // row still binds.
        String date = lesson.lessonStartTime == null ? "" : lesson.lessonStartTime.toDateString();
        String start = lesson.lessonStartTime == null ? "" : lesson.lessonStartTime.toTimeString();
        String end = lesson.lessonEndTime == null ? "" : lesson.lessonEndTime.toTimeString();
        // A lesson ending at midnight reads as ending at 24:00, e.g. 22:00 to 00:00 shows as 22:00
        // to 24:00, so the end never looks earlier than the start.
        if (end.equals("00:00")) {
            end = "24:00";
        }
        dateText.setText(date + " " + context.getString(R.string.txe_sign_lesson_time, start, end));
        // Empty or null teacher and room names fall back to the no-teacher and no-room strings.
        String teacher = TextUtils.isEmpty(lesson.teacherName) ? context.getString(R.string.txe_sign_no_teacher) : lesson.teacherName;
        String room = TextUtils.isEmpty(lesson.roomName) ? context.getString(R.string.txe_sign_no_class_room) : lesson.roomName;
        teacherRoomText.setText(context.getString(R.string.txe_sign_cell_sign_teacher_and_room, teacher, room));

        boolean done;
        if (courseType == TXErpModelConst.OrgCourseType.OneVOne) {
            signText.setText(lesson.signStatusStr);
            done = lesson.signStatus == TXErpModelConst.CourseLessonStatus.SIGNED;
        } else {
            // Counts below 10 get a leading zero as text, e.g. 3 signed of 12 gives "03" and 12,
            // while counts of 10 or more go in as numbers.
            signText.setText(context.getString(R.string.txe_sign_cell_sign_class_signed_count,
                    lesson.totalSignCount < 10 ? "0" + lesson.totalSignCount : lesson.totalSignCount,
                    lesson.studentCount < 10 ? "0" + lesson.studentCount : lesson.studentCount));
            // A class with no students is never done, e.g. 0 of 0; with 5 students, 5 or more
            // signed is done and 4 is not.
            done = lesson.studentCount != 0 && lesson.totalSignCount >= lesson.studentCount;
        }
        // The colour follows done, so a fully signed lesson is told apart from one still waiting.
        signText.setTextColor(ContextCompat.getColor(context, done ? R.color.TX_CO_BNINE : R.color.TX_CO_BLUEMAJ));
        divider.setVisibility(isLast ? View.GONE : View.VISIBLE);
    }
}
