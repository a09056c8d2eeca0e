/*
 * Renders one lesson as a row on the make-up conflict screen: class name, a course type tag, the
 * lesson number and name, the first teacher, and the date with a time range. initView only keeps
 * the inflated view. Each bindData call looks up every child by id, so initView must run first.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonDetailModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETeacherModel;
import com.baijiahulian.tianxiao.views.TXDivider;
import com.baijiahulian.tianxiao.views.text.TXThreeTextView;

import java.util.List;

/**
 * 安排补课冲突课节信息cell
 */
public final class MakeupConflictLessonCell implements CellHolder<TXELessonDetailModel> {
    public View contentView;

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_makeup_conflict_lesson;
    }

    @Override
    public void initView(View cellView) {
        contentView = cellView;
    }

    @Override
    public void bindData(TXELessonDetailModel bindItem, boolean showSeparator) {
        // A null item leaves the row showing whatever it last displayed.
        if (null == bindItem) return;

        ((TXDivider) contentView.findViewById(R.id.divider)).setVisibility(showSeparator ? View.GONE : View.VISIBLE);
        ((TextView) contentView.findViewById(R.id.tv_class_name)).setText(bindItem.className);

        TextView courseType = (TextView) contentView.findViewById(R.id.tv_course_type);
        // Course type 2 gets the one-to-one tag on an orange background; every other value gets
        // the group tag on blue.
        if (bindItem.courseType == 2) {
            courseType.setText(R.string.tx_course_type_tag_1v1);
            courseType.setBackgroundResource(R.drawable.tx_rect_bg_orange_v3_big_corner);
        } else {
            courseType.setText(R.string.tx_course_type_tag_multitude);
            courseType.setBackgroundResource(R.drawable.tx_rect_bg_blue_v3_big_corner);
        }

        TextView lessonName = (TextView) contentView.findViewById(R.id.tv_lesson_name);
        lessonName.setText(lessonName.getContext().getString(R.string.txe_course_table_lesson, bindItem.number, bindItem.name));

        TXThreeTextView preTXlessonTeacherView = (TXThreeTextView) contentView.findViewById(R.id.tv_teacher_and_time);
        List<TXETeacherModel> lessonTeachers = bindItem.teachers;
        // firstOrNull gives null for an empty list. In that case, or when the first teacher has no
        // name, the "none" string is shown instead.
        TXETeacherModel snapshot = kotlin.collections.CollectionsKt.firstOrNull(lessonTeachers);
        String teacherName = (snapshot != null && snapshot.name != null) ? snapshot.name : preTXlessonTeacherView.getContext().getString(R.string.txe_enroll_certificate_stu_none);
        preTXlessonTeacherView.setFirstText(teacherName);
        // startTime must not be null. The second text is the start date plus a range from the
        // start time to the end time.
        preTXlessonTeacherView.setSecondText(preTXlessonTeacherView.getContext().getString(R.string.txe_makeup_lesson_time_format, bindItem.startTime.formatDate(), bindItem.startTime.formatTimeRange(bindItem.endTime)));
    }
}
