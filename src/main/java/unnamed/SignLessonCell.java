/*
 * List cell that shows one course lesson in a sign-in lesson list. initView must run first: it
 * caches the views of the layout from getLayoutRes, and bindData writes to them. bindData sets the
 * check mark and background by mode, shows a lock icon for locked lessons, and fills in the name,
 * date, time range and signed counts. It then colours the counts by sign-in progress and hides the
 * divider on the last row.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECourseLessonModel;

import java.util.Date;

public class SignLessonCell implements ItemCell<TXECourseLessonModel> {
    public TextView dateText;
    public TextView timeText;
    public TextView signedText;
    public TextView signCountText;
    public TextView nameText;
    public View checkView;
    public View divider;
    public View root;
    public ImageView lockIcon;
    /**
     * Only the one-argument constructor makes the cell checkable; there, multiSelect decides
     * whether the check view starts selected.
     */
    public boolean multiSelect;
    public boolean checkable;

    public SignLessonCell(boolean multiSelect) {
        this.multiSelect = multiSelect;
        checkable = true;
    }

    public SignLessonCell() {
        multiSelect = false;
        checkable = false;
    }

    @Override
    public void bindData(final TXECourseLessonModel lesson, boolean isLast) {

        // A null lesson leaves every view as it was last bound.
        if (lesson == null) {
            return;
        }

        if (checkable) {
          root.setBackgroundResource(R.color.TX_CO_WHITE);
            checkView.setVisibility(View.VISIBLE);
            // The selected state follows the cell's mode, not the lesson, so every row in
            // multi-select mode is drawn selected.
            if (multiSelect) {
                checkView.setSelected(true);
            } else {
              checkView.setSelected(false);
            }
        } else {
          root.setBackgroundResource(R.drawable.tx_selector_white_bg_u2);
          checkView.setVisibility(View.GONE);
        }
        // Locked lessons get a disabled check view. Tapping the lock shows a toast with a date
        // 86400000 ms, that is 24 hours, after financeLockDate.
        if (lesson.isLessonLocked()) {
            lockIcon.setVisibility(View.VISIBLE);
            lockIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the lesson stays locked until the day after the finance lock date
                    ToastUtil.showShortText(v.getContext().getString(R.string.txe_finance_lock_date_lesson_tips,
                            new DateFormatter(lesson.financeLockDate + 86400000L).toFullDateString()));
                }
            });
            checkView.setEnabled(false);
        } else {
            lockIcon.setVisibility(View.GONE);
            checkView.setEnabled(true);
        }
        nameText.setText(nameText.getContext().getString(R.string.txe_sign_lesson_name, lesson.index, lesson.lessonName).trim());
        // Missing start or end times are set to the current time on the model itself, so the
        // lesson object is changed by binding.
        if (null == lesson.lessonStartTime) {
            lesson.lessonStartTime = new DateFormatter(new Date());
        }
        if (null == lesson.lessonEndTime) {
            lesson.lessonEndTime = new DateFormatter(new Date());
        }
        dateText.setText(lesson.lessonStartTime.toDateString());
        String start = lesson.lessonStartTime.toTimeString();
        String end = lesson.lessonEndTime.toTimeString();
        // A lesson ending at midnight would show "00:00" as its end, so it is shown as "24:00"
        // instead, e.g. 22:00-24:00.
        if (end.equals("00:00")) {
            end = "24:00";
        }
        timeText.setText(timeText.getContext().getString(R.string.txe_sign_lesson_time, start, end));

        // Counts below 10 get a leading zero as strings: 7 becomes "07", while 12 is passed on as
        // the int 12.
        signCountText.setText(signCountText.getContext().getString(R.string.txe_sign_cell_sign_class_signed_count,
                lesson.totalSignCount < 10 ? "0" + lesson.totalSignCount : lesson.totalSignCount,
                lesson.studentCount < 10 ? "0" + lesson.studentCount : lesson.studentCount));
        // TX_CO_BLUEMAJ is used when the lesson has no students or fewer signed than enrolled,
        // e.g. 5 of 8; 8 of 8 uses TX_CO_BNINE.
        if (lesson.studentCount == 0 || lesson.totalSignCount < lesson.studentCount) {
            signedText.setTextColor(ContextCompat.getColor(signedText.getContext(), R.color.TX_CO_BLUEMAJ));
            signCountText.setTextColor(ContextCompat.getColor(signCountText.getContext(), R.color.TX_CO_BLUEMAJ));
        } else {
            signedText.setTextColor(ContextCompat.getColor(signedText.getContext(), R.color.TX_CO_BNINE));
            signCountText.setTextColor(ContextCompat.getColor(signCountText.getContext(), R.color.TX_CO_BNINE));

        }
        // The last row has no divider under it.
        if (isLast) {
          divider.setVisibility(View.GONE);
        } else {
          divider.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_sign_batch_lesson_list;
    }

    @Override
    public void initView(View view) {
        root = view;
        dateText = (TextView) view.findViewById(R.id.txe_cell_sign_batch_lesson_tv_date);
        timeText = (TextView) view.findViewById(R.id.txe_cell_sign_batch_lesson_tv_time);
        signedText = (TextView) view.findViewById(R.id.txe_cell_sign_batch_lesson_tv_signed);
        signCountText = (TextView) view.findViewById(R.id.txe_cell_sign_batch_lesson_tv_sign_count);
        nameText = (TextView) view.findViewById(R.id.txe_cell_sign_batch_lesson_tv_lessson_name);
        checkView = view.findViewById(R.id.txe_cell_sign_batch_lesson_iv_check);
        divider = view.findViewById(R.id.txe_cell_sign_batch_lesson_line);
        lockIcon = (ImageView) view.findViewById(R.id.iv_locked);
    }
}
