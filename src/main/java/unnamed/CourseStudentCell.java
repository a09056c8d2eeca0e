/*
 * Fills one student row of a list. initView looks up the child views once from the inflated
 * layout. bindData then runs for each row and sets every view's state from the model, so a
 * recycled row does not keep the previous student's values. The name's character budget shrinks as
 * the selection icon and the temporary-student prefix take space. The lesson column shows minutes
 * or lesson counts depending on the charge unit.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgStudentModel;

/**
 * Student row that optionally shows an index letter, a selection icon, a truncated name and lesson
 * counts.
 */
public class CourseStudentCell implements CellHolder<TXEOrgStudentModel> {
    /**
     * These views are assigned only in initView, and bindData uses them without null checks, so
     * initView must run first.
     */
    public ImageView selectIcon;
    public TextView nameView;
    public CommonImageView avatarView;
    public View divider;
    public TextView indexView, statusView, lessonCountsView, lessonUnitView;
    /**
     * The constructor used fixes selectable. selected is read on every bind, so the owner changes
     * it and rebinds to toggle the icon.
     */
    public boolean selectable, selected, showIndex;

    /**
     * Builds a cell without a selection icon; selected stays false and is never shown.
     */
    public CourseStudentCell(boolean showIndex) {
        this.showIndex = showIndex;
        this.selectable = false;
    }

    /**
     * Only this constructor makes the cell selectable, with an initial selected state.
     */
    public CourseStudentCell(boolean showIndex, boolean selected) {
        this.showIndex = showIndex;
        this.selected = selected;
        this.selectable = true;
    }

    @Override
    public void bindData(TXEOrgStudentModel dataItem, boolean isFirstLine) {
        // A null model leaves the row's views as the previous bind set them.
        if (dataItem == null) return;

        // In index mode the divider is always hidden; otherwise only the first row hides it.
        if (showIndex) {
            indexView.setVisibility(View.VISIBLE);
            divider.setVisibility(View.GONE);
            indexView.setText(dataItem.initial);
        } else {
            indexView.setVisibility(View.GONE);
            if (isFirstLine) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }
        // The base name budget in characters, for a row that has neither the icon nor a prefix.
        int maxNameLength = 9;

        // The selection icon takes up room, so the name limit falls from 9 to 7 characters.
        if (selectable) {
            selectIcon.setSelected(selected);
            selectIcon.setVisibility(View.VISIBLE);
            maxNameLength = 7;
        } else {
            selectIcon.setVisibility(View.GONE);
        }
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // tempFlag 1 puts a gray adjustFlagStr prefix ahead of the name; the color span covers
        // exactly the prefix's characters.
        if (dataItem.tempFlag == 1) {
            sb.append(dataItem.adjustFlagStr);
            sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(nameView.getContext(), R.color.TX_CO_GRAY_999999)), 0, dataItem.adjustFlagStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The limit shrinks by one character for every three characters of the flag prefix,
            // for example a 6-character prefix takes 9 down to 7.
            maxNameLength = maxNameLength - (dataItem.adjustFlagStr.length() == 0 ? 0 : dataItem.adjustFlagStr.length() / 3);
        }
        // Longer names are cut to the limit and end with an ellipsis; empty names are appended as
        // they are and null names are skipped.
        if (!TextUtils.isEmpty(dataItem.name) && dataItem.name.length() > maxNameLength) {
            // With the icon and a 6-character prefix the budget is 7 minus 2, which is 5. An
            // 8-character name becomes its first 5 characters plus the ellipsis, and a name
            // exactly at the budget is kept whole.
            sb.append(dataItem.name.substring(0, maxNameLength)).append("…");
        } else if (dataItem.name != null) {
            sb.append(dataItem.name);
        }
        // The builder keeps the prefix's color span, so the view receives styled text.
        nameView.setText(sb);
        // The avatar is requested again on every bind, with the student-head display options.
        ImageLoader.displayImage(dataItem.avatarUrl, avatarView, ImageHelper.createStudentHeadOptions());
        // The not-signed-up status is shown only for non-temporary students.
        if (dataItem.tempFlag == 0 && TXErpModelConst.StudentSignUpCourseStatus.NOT_SIGN_UP == dataItem.signuped) {
            statusView.setVisibility(View.VISIBLE);
        } else {
            statusView.setVisibility(View.GONE);
        }
        // Hourly and half-hourly units show formatted minutes, other units show lesson counts; a
        // minusSign of 1 replaces the paid amount with "-".
        if (TXErpModelConst.ChargeUnit.HOUR == dataItem.chargeUnit || TXErpModelConst.ChargeUnit.HALF_HOUR == dataItem.chargeUnit) {
            // Arguments fill the shared lesson-counts string in the order finished, arranged,
            // paid. Minute values go through DurationFormatter.formatMinutes first.
            lessonCountsView.setText(
                    lessonCountsView.getContext().getString(R.string.txe_course_student_lesson_counts,
                            DurationFormatter.formatMinutes(dataItem.finishedMinutes),
                            DurationFormatter.formatMinutes(dataItem.arrangedMinutes),
                            1 != dataItem.minusSign ?
                                    DurationFormatter.formatMinutes(dataItem.paidMinutes) : "-"));
            // Each branch sets its own unit label, hours here and frequency below, and the label
            // is reset on every bind.
            lessonUnitView.setText(lessonUnitView.getContext().getString(R.string.txe_course_schedule_lesson_unit_hour));
        } else {
            // Counts are inserted as plain decimal integers, so 3 finished, 10 arranged and 12
            // paid become "3", "10" and "12".
            lessonCountsView.setText(
                    lessonCountsView.getContext().getString(R.string.txe_course_student_lesson_counts,
                            String.valueOf(dataItem.finishedLessons),
                            String.valueOf(dataItem.arrangedLessons),
                            1 != dataItem.minusSign ?
                                    String.valueOf(dataItem.paidLessons) : "-"));
            lessonUnitView.setText(lessonUnitView.getContext().getString(R.string.txe_course_schedule_lesson_unit_frequency));
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_course_student;
    }

    @Override
    public void initView(View parentView) {
        // Each cast assumes that view type for its id in the layout; a different type throws
        // ClassCastException here.
        selectIcon = (ImageView) parentView.findViewById(R.id.txe_cell_course_student_iv_select);
        nameView = (TextView) parentView.findViewById(R.id.txe_cell_course_student_tv_name);
        avatarView = (CommonImageView) parentView.findViewById(R.id.txe_cell_course_student_iv_header);
        divider = parentView.findViewById(R.id.txe_cell_course_student_divider);
        indexView = (TextView) parentView.findViewById(R.id.txe_cell_course_student_tv_index);
        statusView = (TextView) parentView.findViewById(R.id.txe_cell_course_student_tv_status);
        lessonCountsView = (TextView) parentView.findViewById(R.id.txe_cell_course_student_tv_lesson_counts);
        lessonUnitView = (TextView) parentView.findViewById(R.id.txe_cell_course_student_tv_lesson_counts_unit);
    }
}
