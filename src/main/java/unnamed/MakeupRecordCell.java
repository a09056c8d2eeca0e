/*
 * Fills one row of a makeup-lesson record list from its model. getLayoutRes names the layout and
 * initView stores its root; initView must run before bindData, because bindData looks up every
 * view on that root. bindData asks the StatusProvider for the row's line status to choose the
 * marker icon and which timeline connectors show. It then writes the operator, time and operation
 * type, and shows the lesson block only when the record's lesson has a positive id.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEMakeupRecordModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETeacherModel;
import com.baijiahulian.tianxiao.views.TXDivider;
import com.baijiahulian.tianxiao.views.text.TXThreeTextView;

import java.util.List;

/**
 * Description: 补课记录cell
 */

public final class MakeupRecordCell implements CellHolder<TXEMakeupRecordModel> {
    /**
     * Root of the row, set by initView; bindData searches it for each child view on every call
     * instead of keeping references.
     */
    public View contentView;

    /**
     * Returns the row's position code on the timeline; bindData handles 0 to 3 separately and
     * treats any other value like 0.
     */
    public interface StatusProvider {
        int getLineStatus(TXEMakeupRecordModel model);
    }
    public StatusProvider listener;

    public MakeupRecordCell(StatusProvider listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_makeup_record;
    }

    @Override
    public void initView(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        contentView = view;
    }

    @Override
    public void bindData(TXEMakeupRecordModel model, boolean selected) {
        // A null model leaves the row with whatever the previous bind set.
        if (model == null) {
            return;
        }

        // Status picks the icon and connectors: 0 gives the current icon and no lines; 1 gives the
        // current icon and only down_line; 2 gives the grey dot and both lines; 3 gives the grey
        // dot and only up_line. Any other value falls back to the same look as 0. For example, a
        // status of 3 hides down_line, so only the upper connector shows.
        switch (listener.getLineStatus(model)) {
            case 0:
                ((ImageView) contentView.findViewById(R.id.iv_current)).setImageResource(R.drawable.txe_ic_current);
                TXDivider upLine0 = (TXDivider) contentView.findViewById(R.id.up_line);
                Intrinsics.checkExpressionValueIsNotNull(upLine0, "contentView.up_line");
                upLine0.setVisibility(View.GONE);
                TXDivider downLine0 = (TXDivider) contentView.findViewById(R.id.down_line);
                Intrinsics.checkExpressionValueIsNotNull(downLine0, "contentView.down_line");
                downLine0.setVisibility(View.GONE);
                break;
            case 1:
                ((ImageView) contentView.findViewById(R.id.iv_current)).setImageResource(R.drawable.txe_ic_current);
                TXDivider upLine1 = (TXDivider) contentView.findViewById(R.id.up_line);
                Intrinsics.checkExpressionValueIsNotNull(upLine1, "contentView.up_line");
                upLine1.setVisibility(View.GONE);
                TXDivider downLine1 = (TXDivider) contentView.findViewById(R.id.down_line);
                Intrinsics.checkExpressionValueIsNotNull(downLine1, "contentView.down_line");
                downLine1.setVisibility(View.VISIBLE);
                break;
            case 2:
                ((ImageView) contentView.findViewById(R.id.iv_current)).setImageResource(R.drawable.txe_oval_f0f0f0_12);
                TXDivider upLine2 = (TXDivider) contentView.findViewById(R.id.up_line);
                Intrinsics.checkExpressionValueIsNotNull(upLine2, "contentView.up_line");
                upLine2.setVisibility(View.VISIBLE);
                TXDivider downLine2 = (TXDivider) contentView.findViewById(R.id.down_line);
                Intrinsics.checkExpressionValueIsNotNull(downLine2, "contentView.down_line");
                downLine2.setVisibility(View.VISIBLE);
                break;
            case 3:
                ((ImageView) contentView.findViewById(R.id.iv_current)).setImageResource(R.drawable.txe_oval_f0f0f0_12);
                TXDivider upLine3 = (TXDivider) contentView.findViewById(R.id.up_line);
                Intrinsics.checkExpressionValueIsNotNull(upLine3, "contentView.up_line");
                upLine3.setVisibility(View.VISIBLE);
                TXDivider downLine3 = (TXDivider) contentView.findViewById(R.id.down_line);
                Intrinsics.checkExpressionValueIsNotNull(downLine3, "contentView.down_line");
                downLine3.setVisibility(View.GONE);
                break;
            default:
                ((ImageView) contentView.findViewById(R.id.iv_current)).setImageResource(R.drawable.txe_ic_current);
                TXDivider upLine4 = (TXDivider) contentView.findViewById(R.id.up_line);
                Intrinsics.checkExpressionValueIsNotNull(upLine4, "contentView.up_line");
                upLine4.setVisibility(View.GONE);
                TXDivider downLine4 = (TXDivider) contentView.findViewById(R.id.down_line);
                Intrinsics.checkExpressionValueIsNotNull(downLine4, "contentView.down_line");
                downLine4.setVisibility(View.GONE);
                break;
        }

        // bindData requires operator, createTime and opType to be non-null, since they are read
        // below without checks.
        TextView tvName = (TextView) contentView.findViewById(R.id.tv_name);
        Intrinsics.checkExpressionValueIsNotNull(tvName, "contentView.tv_name");
        tvName.setText(model.operator.name);

        TextView tvTime = (TextView) contentView.findViewById(R.id.tv_time);
        Intrinsics.checkExpressionValueIsNotNull(tvTime, "contentView.tv_time");
        tvTime.setText(model.createTime.toDateTimeString());

        TextView tvOperator = (TextView) contentView.findViewById(R.id.tv_operate);
        Intrinsics.checkExpressionValueIsNotNull(tvOperator, "contentView.tv_operate");
        tvOperator.setText(model.opType.name);

        // A lesson id of 0 or less means there is no lesson, and the whole lesson group is hidden;
        // lesson itself must be non-null either way.
        if (model.lesson.id > 0) {
            Group groupLesson = (Group) contentView.findViewById(R.id.group_lesson);
            Intrinsics.checkExpressionValueIsNotNull(groupLesson, "contentView.group_lesson");
            groupLesson.setVisibility(View.VISIBLE);

            TextView tvClassName = (TextView) contentView.findViewById(R.id.tv_class_name);
            Intrinsics.checkExpressionValueIsNotNull(tvClassName, "contentView.tv_class_name");
            tvClassName.setText(model.lesson.className);

            TextView tvCourseType = (TextView) contentView.findViewById(R.id.tv_course_type);
            // Course type 2 gets the one-on-one tag on an orange background; every other value,
            // unknown ones included, gets the group-class tag on blue.
            if (model.lesson.courseType == 2) {
                tvCourseType.setText(R.string.tx_course_type_tag_1v1);
                tvCourseType.setBackgroundResource(R.drawable.tx_rect_bg_orange_v3_big_corner);
            } else {
                tvCourseType.setText(R.string.tx_course_type_tag_multitude);
                tvCourseType.setBackgroundResource(R.drawable.tx_rect_bg_blue_v3_big_corner);
            }

            TextView tvSignIn = (TextView) contentView.findViewById(R.id.tv_signin_status);
            // Sign status 0 to 3 map to not signed, attended, leave and missed; any other value
            // clears the text, so a label from an earlier bind doesn't remain.
            switch (model.signStatus) {
                case 0:
                    tvSignIn.setText(R.string.txe_sign_not_sign);
                    break;
                case 1:
                    tvSignIn.setText(R.string.txe_sign_attendance);
                    break;
                case 2:
                    tvSignIn.setText(R.string.txe_sign_leave);
                    break;
                case 3:
                    tvSignIn.setText(R.string.txe_sign_miss);
                    break;
                default:
                    tvSignIn.setText("");
            }

            TextView tvLessonName = (TextView) contentView.findViewById(R.id.tv_lesson_name);
            // The label is built from the lesson number and then its name, in that order, through
            // the txe_course_table_lesson format.
            tvLessonName.setText(tvLessonName.getContext().getString(R.string.txe_course_table_lesson, model.lesson.number, model.lesson.name));

            TXThreeTextView tvTeacherAndTime = (TXThreeTextView) contentView.findViewById(R.id.tv_teacher_and_time);
            List<TXETeacherModel> teachers = model.lesson.teachers;
            Intrinsics.checkExpressionValueIsNotNull(teachers, "model.lesson.teachers");
            // Only the first teacher is shown; an empty list, or a first teacher with no name,
            // falls back to the txe_enroll_certificate_stu_none text.
            TXETeacherModel teacher = kotlin.collections.CollectionsKt.firstOrNull(teachers);
            String teacherName;
            if (teacher == null || (teacherName = teacher.name) == null) {
                teacherName = tvTeacherAndTime.getContext().getString(R.string.txe_enroll_certificate_stu_none);
            }
            tvTeacherAndTime.setFirstText(teacherName);

            // The second text is the lesson date followed by the start-to-end time range built
            // from startTime and endTime.
            tvTeacherAndTime.setSecondText(tvTeacherAndTime.getContext().getString(R.string.txe_makeup_lesson_time_format,
                    model.lesson.startTime.toDateString(), model.lesson.startTime.formatTimeRange(model.lesson.endTime)));
        } else {
            // Visibility is set explicitly because a previous bind may have made the group
            // visible.
            Group group = (Group) contentView.findViewById(R.id.group_lesson);
            Intrinsics.checkExpressionValueIsNotNull(group, "contentView.group_lesson");
            group.setVisibility(View.GONE);
        }
    }
}
