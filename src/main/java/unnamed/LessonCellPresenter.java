/*
 * Binds one lesson row of the enroll-schedule list: the choose icon's selected state comes from
 * the checker, its enabled state from whether the lesson is already in class or finance-locked,
 * and the name, date and time range are formatted from the model. initView must bind the layout
 * before bindData runs.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECourseLessonModel;

import java.util.Date;

/**
 * 课程表 列表行
 */
public class LessonCellPresenter implements CellHolder<TXECourseLessonModel> {

    public TxeCellEnrollScheduleLessonBindingBase binding;

    /**
     * May be null; then no row is shown as selected.
     */
    public LessonSelectionChecker selectionChecker;

    public LessonCellPresenter(LessonSelectionChecker checker) {
        this.selectionChecker = checker;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_enroll_schedule_lesson;
    }

    @Override
    public void initView(View view) {
        binding = (TxeCellEnrollScheduleLessonBindingBase) DataBindingUtil.bind(view);
    }

    @Override
    public void bindData(final TXECourseLessonModel lesson, boolean isSelected) {
        if (lesson == null) {
            return;
        }

        binding.ivChoose.setSelected(selectionChecker != null && selectionChecker.isLessonSelected(lesson));
        if (lesson.isInClass) {
            binding.ivChoose.setEnabled(false);
            binding.tvInClass.setVisibility(View.VISIBLE);
            binding.container.setBackgroundResource(R.color.TX_CO_WHITE);
        } else {
            binding.ivChoose.setEnabled(true);
            binding.tvInClass.setVisibility(View.GONE);
            binding.container.setBackgroundResource(R.drawable.tx_selector_white_bg_u2);
        }

        //财务锁定
        if (lesson.isLessonLocked()) {
            binding.ivLocked.setVisibility(View.VISIBLE);
            binding.ivLocked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tip shows the day after the lock date: financeLockDate plus
                    // 24*60*60*1000 = 86,400,000 ms.
                    ToastUtil.showText(v.getContext().getString(R.string.txe_finance_lock_date_lesson_tips, new DateFormatter(lesson.financeLockDate + 24 * 60 * 60 * 1000L).formatDate()));
                }
            });
            // A lock overrides the in-class branch above: the choose icon is disabled even for a
            // lesson not in class.
            binding.ivChoose.setEnabled(false);
        } else {
            binding.ivLocked.setVisibility(View.GONE);
            // Without a lock, enabling follows only the in-class flag, the same as set above.
            binding.ivChoose.setEnabled(!lesson.isInClass);
        }

        binding.tvName.setText(binding.tvName.getContext().getString(R.string.txe_sign_lesson_name, lesson.index, lesson.lessonName).trim());

        // Missing times are filled with the current time on the model itself, so later reads of
        // this lesson see those values too.
        if (lesson.lessonStartTime == null) {
            lesson.lessonStartTime = new DateFormatter(new Date());
        }
        if (lesson.lessonEndTime == null) {
            lesson.lessonEndTime = new DateFormatter(new Date());
        }

        binding.tvDate.setText(lesson.lessonStartTime.formatDisplayDate());

        String timeString1 = lesson.lessonStartTime.formatTime();
        String timeString2 = lesson.lessonEndTime.formatTime();
        // A lesson ending at midnight is shown as ending at 24:00, e.g. 22:00 to 00:00 becomes
        // 22:00 to 24:00.
        if (timeString2.equals("00:00")) {
            timeString2 = "24:00";
        }
        binding.tvTime.setText(binding.tvName.getContext().getString(R.string.txe_sign_lesson_time, timeString1, timeString2));
    }


    public interface LessonSelectionChecker {
        boolean isLessonSelected(TXECourseLessonModel lessonModel);
    }
}
