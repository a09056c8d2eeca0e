/*
 * Fills one list cell with a course's class name, its lesson count, minutes and sign count, and
 * one detail row per lesson, and toggles that detail list open or closed. initView must run before
 * bindData or setExpanded, since both use the views it looks up. The expanded state is not kept in
 * this class: bindData asks the ExpandListener for it on each bind and reports each toggle back,
 * so a reused cell shows the right state for whichever course it is bound to.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETeacherDetailCourseModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETeacherDetailLessonModel;

import java.util.List;

public class ClassHourCellAdapter implements CellHolder<TXETeacherDetailCourseModel> {

    /**
     * Owns the expanded state of each course: isExpanded is read on every bind with lessons, and
     * onExpandChanged is called after each toggle.
     */
    public interface ExpandListener {
        boolean isExpanded(TXETeacherDetailCourseModel model);

        void onExpandChanged(boolean expand, TXETeacherDetailCourseModel model);
    }

    public Activity activity;
    public ExpandListener listener;

    public ClassHourCellAdapter(Activity activity, ExpandListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_teacher_class_hour;
    }

    public TextView nameView, timesView;
    public LinearLayout detailContainer;
    public View divider;
    public ImageButton expandButton, collapseButton;

    @Override
    public void initView(View contentView) {
        nameView = (TextView) contentView.findViewById(R.id.txe_cell_teacher_class_hour_tv_name);
        timesView = (TextView) contentView.findViewById(R.id.txe_cell_teacher_class_hour_tv_times);
        expandButton = (ImageButton) contentView.findViewById(R.id.txe_cell_teacher_class_hour_iv_up);
        collapseButton = (ImageButton) contentView.findViewById(R.id.txe_cell_teacher_class_hour_iv_dowm);
        divider = contentView.findViewById(R.id.txe_cell_teacher_class_hour_vw_divider);
        detailContainer = (LinearLayout) contentView.findViewById(R.id.txe_cell_teacher_class_hour_ll_detail);
    }

    /**
     * Shows either the open layout (detail list visible, divider hidden, only expandButton shown)
     * or the closed one (detail list hidden, divider shown, only collapseButton shown).
     */
    public final void setExpanded(boolean expanded) {
        if (expanded) {
            collapseButton.setVisibility(View.GONE);
            expandButton.setVisibility(View.VISIBLE);
            divider.setVisibility(View.GONE);
            detailContainer.setVisibility(View.VISIBLE);
        } else {
            collapseButton.setVisibility(View.VISIBLE);
            expandButton.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
            detailContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The date comes from startTime only, and the two times come from start and end, all put into
     * the activity's string resource. If either time is negative the result is an empty string, so
     * such a lesson shows a blank date line.
     */
    public final String formatTimeRange(long startTime, long endTime) {
        if (startTime >= 0 && endTime >= 0) {
            DateFormatter sfDate = new DateFormatter(startTime);
            DateFormatter sfTime = new DateFormatter(endTime);
            return activity.getString(R.string.tx_item_teacher_class_hour_date_time, sfDate.formatDate(), sfDate.formatTime(), sfTime.formatTime());
        }
        return "";
    }

    @Override
    public void bindData(final TXETeacherDetailCourseModel model, boolean isLast) {
        if (model == null) {
            return;
        }

        nameView.setText(model.className);
        timesView.setText(activity.getString(R.string.tx_item_teacher_class_hour_list_times, model.lessonCount, model.minutesStr, model.signCount));

        // The cell may be reused for another course, so the old detail rows are removed before the
        // new ones are added.
        detailContainer.removeAllViews();
        detailContainer.setVisibility(View.GONE);

        detailContainer.setVisibility(View.VISIBLE);
        if (model.teacherLessonList != null && model.teacherLessonList.size() > 0) {
            for (int i = 0; i < model.teacherLessonList.size(); i++) {
                TXETeacherDetailLessonModel teacherLesson = model.teacherLessonList.get(i);
                View childView = activity.getLayoutInflater().inflate(R.layout.txe_view_teacher_class_hour_detail, null);
                View vDivider = childView.findViewById(R.id.txe_view_teacher_class_hour_detail_vw_divider);
                // The first row hides its top divider so dividers appear only between rows: with
                // three lessons, only rows two and three show one.
                if (i == 0) {
                    vDivider.setVisibility(View.GONE);
                } else {
                    vDivider.setVisibility(View.VISIBLE);
                }

                TextView dateTimeView = (TextView) childView.findViewById(R.id.txe_view_teacher_class_hour_detail_tv_date_time);
                TextView durationView = (TextView) childView.findViewById(R.id.txe_view_teacher_class_hour_detail_tv_duration_count);
                dateTimeView.setText(formatTimeRange(teacherLesson.startTime, teacherLesson.endTime));
                durationView.setText(activity.getString(R.string.tx_item_teacher_class_hour_duration_count, teacherLesson.minutesStr, teacherLesson.signCount));

                detailContainer.addView(childView);
            }

            // Clicking collapseButton opens the details and clicking expandButton closes them,
            // which fits setExpanded, where each button is visible only in the opposite state.
            collapseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setExpanded(true);
                    if (listener != null) {
                        listener.onExpandChanged(true, model);
                    }
                }
            });
            expandButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setExpanded(false);
                    if (listener != null) {
                        listener.onExpandChanged(false, model);
                    }
                }
            });

            // Without a listener no saved state can be read, so only the buttons are set to the
            // closed look while the detail container stays visible from the step above.
            if (listener != null) {
                setExpanded(listener.isExpanded(model));
            } else {
                collapseButton.setVisibility(View.VISIBLE);
                expandButton.setVisibility(View.GONE);
            }
        } else {
            // A course with no lessons gets no toggle: both buttons are hidden and this bind sets
            // no click handlers.
            expandButton.setVisibility(View.GONE);
            collapseButton.setVisibility(View.GONE);
        }
    }
}
