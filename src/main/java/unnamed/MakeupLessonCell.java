/*
 * Renders one make-up lesson row. initView keeps the row's root view, and bindData looks up each
 * child view by id on every call. It fills in the avatar, student name and mobile, class name,
 * status, course type, sign-in state, lesson title, teacher and time, and a lock marker. An
 * optional listener decides which texts are highlighted and in which color. Integer codes on the
 * model pick labels, colors and icons through switch statements, and unknown status and sign-in
 * codes fall back to blank text.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEMakeupLessonModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETeacherModel;
import com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView;
import com.baijiahulian.tianxiao.views.text.TXThreeTextView;

import java.util.List;

public final class MakeupLessonCell implements CellHolder<TXEMakeupLessonModel> {

    /**
     * Nullable; when it is absent, no text is highlighted.
     */
    @Nullable
    public final MakeupHighlightListener listener;

    /**
     * Row root captured in initView. bindData dereferences it, so initView must run first.
     */
    public View contentView;

    public MakeupLessonCell(@Nullable MakeupHighlightListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_makeup_lesson;
    }

    @Override
    public void initView(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");

        contentView = view;
    }

    @Override
    public void bindData(@Nullable TXEMakeupLessonModel data, boolean isScrolling) {
        // A null item leaves the previously bound content in place.
        if (data == null) {
            return;
        }

        // 填充头像
        String url = data.student.avatar;
        ImageLoader.displayImage(
                url,
                (TXAvatarView) contentView.findViewById(R.id.iv_student_avatar),
                ImageHelper.createStudentHeadOptions()
        );

        // 填充学生信息
        TextView tv_student_name = contentView.findViewById(R.id.tv_student_name);
        // Reads student and lesson fields directly, so data.student and data.lesson are expected
        // to be non-null.
        tv_student_name.setText(data.student.name);
        TextView tv_mobile = contentView.findViewById(R.id.tv_mobile);
        tv_mobile.setText(data.student.mobile);
        TextView tv_class_name = contentView.findViewById(R.id.tv_class_name);
        tv_class_name.setText(data.lesson.className);

        // Highlighting runs after the plain text is set. Mode 0 highlights the class name, mode 1
        // highlights the student name and mobile, and any other mode highlights nothing. The color
        // string is fetched from the listener on each call.
        if (listener != null) {
            switch (listener.getHighlightMode()) {
                case 0:
                    TextHighlighter.highlightText(
                            (TextView) contentView.findViewById(R.id.tv_class_name),
                            data.lesson.className,
                            listener.getHighlightColor()
                    );
                    break;
                case 1:
                    TextHighlighter.highlightText(
                            (TextView) contentView.findViewById(R.id.tv_student_name),
                            data.student.name,
                            listener.getHighlightColor()
                    );
                    TextHighlighter.highlightText(
                            (TextView) contentView.findViewById(R.id.tv_mobile),
                            data.student.mobile,
                            listener.getHighlightColor()
                    );
                    break;
                default:
                    break;
            }
        }

        // 填充状态
        TextView statusView = contentView.findViewById(R.id.tv_status);
        // Status codes 0 to 4 each set a label, a text color and a left icon. Any other code
        // clears the label and icon but keeps whatever text color was already set.
        switch (data.status) {
            case 0:
                statusView.setText(R.string.txe_makeup_status_waiting);
                statusView.setTextColor(ContextCompat.getColor(statusView.getContext(), R.color.TX_CO_YELLOW_NEW));
                statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.txe_ic_clock_yellow, 0, 0, 0);
                break;
            case 1:
                statusView.setText(R.string.txe_makeup_status_arranged);
                statusView.setTextColor(ContextCompat.getColor(statusView.getContext(), R.color.TX_CO_GRAY_999999));
                statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.txe_ic_arranged, 0, 0, 0);
                break;
            case 2:
                statusView.setText(R.string.txe_makeup_status_complete);
                statusView.setTextColor(ContextCompat.getColor(statusView.getContext(), R.color.TX_CO_GRAY_999999));
                statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.txe_ic_completed, 0, 0, 0);
                break;
            case 3:
                statusView.setText(R.string.txe_makeup_status_overtime);
                statusView.setTextColor(ContextCompat.getColor(statusView.getContext(), R.color.TX_CO_RED));
                statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.txe_ic_warning_red, 0, 0, 0);
                break;
            case 4:
                statusView.setText(R.string.txe_makeup_status_not_need);
                statusView.setTextColor(ContextCompat.getColor(statusView.getContext(), R.color.TX_CO_GRAY_999999));
                statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.txe_ic_ban, 0, 0, 0);
                break;
            default:
                statusView.setText("");
                statusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
        }

        // 填充课程类型
        TextView courseTypeTextView = contentView.findViewById(R.id.tv_course_type);
        // Course type 2 gets the 1v1 tag on an orange background. Every other value, including
        // unknown ones, gets the multitude tag on blue.
        if (data.lesson.courseType == 2) {
            courseTypeTextView.setText(R.string.tx_course_type_tag_1v1);
            courseTypeTextView.setBackgroundResource(R.drawable.tx_rect_bg_orange_v3_big_corner);
        } else {
            courseTypeTextView.setText(R.string.tx_course_type_tag_multitude);
            courseTypeTextView.setBackgroundResource(R.drawable.tx_rect_bg_blue_v3_big_corner);
        }

        // 填充签到状态
        TextView tv_signin_status = contentView.findViewById(R.id.tv_signin_status);
        // Sign-in codes 0 to 3 map to not signed, attendance, leave and miss. Any other code
        // leaves the label empty.
        switch (data.signStatus) {
            case 0:
                tv_signin_status.setText(R.string.txe_sign_not_sign);
                break;
            case 1:
                tv_signin_status.setText(R.string.txe_sign_attendance);
                break;
            case 2:
                tv_signin_status.setText(R.string.txe_sign_leave);
                break;
            case 3:
                tv_signin_status.setText(R.string.txe_sign_miss);
                break;
            default:
                tv_signin_status.setText("");
        }

        // 填充课节信息
        TextView tv_lesson_name = contentView.findViewById(R.id.tv_lesson_name);
        // Fills the lesson-format placeholders in order, first with lesson.number and then with
        // lesson.name.
        tv_lesson_name.setText(tv_lesson_name.getContext().getString(R.string.txe_course_table_lesson,
                data.lesson.number,
                data.lesson.name));


        // 填充老师信息
        TXThreeTextView tv_teacher_and_time = contentView.findViewById(R.id.tv_teacher_and_time);
        List<TXETeacherModel> teachers = data.lesson.teachers;
        // Only the first teacher is shown. An empty list, or a first teacher whose name is null,
        // falls back to the none string.
        TXETeacherModel teacher = kotlin.collections.CollectionsKt.firstOrNull(teachers);
        String teacherName = teacher != null ? teacher.name : null;
        tv_teacher_and_time.setFirstText(teacherName == null ?
                tv_teacher_and_time.getContext().getString(R.string.txe_enroll_certificate_stu_none) : teacherName);
        // The second text combines the start date with a time range built from startTime and
        // endTime.
        tv_teacher_and_time.setSecondText(tv_teacher_and_time.getContext().getString(R.string.txe_makeup_lesson_time_format,
                data.lesson.startTime.formatDate(),
                data.lesson.startTime.formatTimeRange(data.lesson.endTime)));

        Group group_locked = contentView.findViewById(R.id.group_locked);
        // Set to VISIBLE or GONE on every non-null bind, so the lock marker never carries over
        // from an earlier item.
        group_locked.setVisibility(data.lesson.isLessonLocked() ? View.VISIBLE : View.GONE);
    }

    /**
     * Highlight settings, queried again on each bind.
     */
    public interface MakeupHighlightListener {
        /**
         * 0: 班级高亮
         * 1: 学生高亮
         */
        int getHighlightMode();

        /**
         * Passed unchanged to TextHighlighter.highlightText as the highlight color.
         */
        String getHighlightColor();
    }
}
