/*
 * Fills one row of a class list from a class item model. The row shows a course-type tag, the
 * course name with an optional adjustment note, the remaining fee and count, the head teacher,
 * finished over total lessons, and a status label. initView must look up the views before bindData
 * writes to them. Each bind overwrites most fields, but some branches leave a view unchanged.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCClassItemModel;
import com.baijiahulian.tianxiao.style.TXMoneyView;
import com.baijiahulian.tianxiao.views.text.TXThreeTextView;

/**
 * 班级列表cell
 */
public class ClassListCell implements CellHolder<TXCClassItemModel> {
    /**
     * Used to resolve string resources, including the formatted strings for the teacher and lesson
     * counts.
     */
    public Context context;

    public TextView nameTagView; // 课程类型 1v1||班
    public TXThreeTextView nameView;
    public TXMoneyView leftFeeView; // 剩余课时费
    public TextView leftCountView; // 剩余课时
    public TextView leftCountLabelView; // 剩余课时标签
    public TextView headTeacherView; // 班主任
    public TextView finishedTotalView; // 已上/总课时
    public TextView statusView; // 调整状态

    public ClassListCell(Context context) {
        this.context = context;
    }

    @Override
    public void bindData(TXCClassItemModel data, boolean selected) {
        // A null model returns at once and leaves whatever the row showed before.
        if (data == null) {
            return;
        }

        // Course types other than COURSE and OneVOne leave the tag's text and background as they
        // were.
        TXCrmModelConst.OrgCourseType type = data.txCourseType;
        if (type == TXCrmModelConst.OrgCourseType.COURSE) {
            nameTagView.setText(context.getString(R.string.tx_course_type_tag_multitude));
            nameTagView.setBackgroundResource(R.drawable.tx_rect_bg_green_v3_big_corner);
        } else if (type == TXCrmModelConst.OrgCourseType.OneVOne) {
            nameTagView.setText(context.getString(R.string.tx_course_type_tag_1v1));
            nameTagView.setBackgroundResource(R.drawable.tx_rect_bg_blue_v3_big_corner);
        }

        nameView.setFirstText(data.courseName);
        // The note is shown only when tempFlag is exactly 1. Otherwise it is cleared, so a reused
        // row does not keep an old note.
        if (data.tempFlag == 1) {
            nameView.setSecondText(data.adjustFlagStr);
        } else {
            nameView.setSecondText(null);
        }
        leftFeeView.setMoney(data.remainTuition);
        // The label depends on the charge unit, by lesson count or by hours. Any other unit leaves
        // the previous label text.
        if (data.chargeUnit == TXCrmModelConst.ChargeUnit.BY_FREQUENCY) {
            leftCountLabelView.setText(context.getString(R.string.txc_class_list_left_times));
        } else if (data.chargeUnit == TXCrmModelConst.ChargeUnit.BY_HOUR) {
            leftCountLabelView.setText(context.getString(R.string.txc_class_list_left_hours));
        }
        leftCountView.setText(data.leftClassTimesForKexiao);
        String emptyStr = context.getString(R.string.txc_class_list_have_no_head_teacher);
        // A null or empty head teacher is replaced by the placeholder text before being formatted
        // into the label.
        String str = TextUtils.isEmpty(data.headTeacher) ? emptyStr : data.headTeacher;
        headTeacherView.setText(context.getString(R.string.txc_class_list_head_teacher, str));
        // The format takes finished and then total lessons, in that order.
        finishedTotalView.setText(context.getString(R.string.txc_class_list_finished_and_total_count, data.finishClassTimesForKexiao, data.totalClassTimesForKexiao));

        // The checks run in order of priority: withdrawn (DEL) first, then transferred (CHANGE),
        // then finished. The label is hidden only when none of these applies.
        if (data.status == TXCrmModelConst.CourseStudentStatus.DEL) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setText(R.string.txc_class_retire);
        } else if (data.status == TXCrmModelConst.CourseStudentStatus.CHANGE) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setText(R.string.txc_class_transfer);
        } else {
            if (data.isFinish()) {
                statusView.setVisibility(View.VISIBLE);
                statusView.setText(R.string.txc_class_finished);
            } else {
                statusView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.tx_item_roster_class_list;
    }

    @Override
    public void initView(View root) {
        nameView = (TXThreeTextView) root.findViewById(R.id.tx_item_roster_class_list_tv_name);
        nameTagView = (TextView) root.findViewById(R.id.tx_item_roster_class_list_name_tag);
        leftFeeView = (TXMoneyView) root.findViewById(R.id.tx_item_roster_class_tmv_left_fee);
        leftCountView = (TextView) root.findViewById(R.id.tx_item_roster_class_tv_left_count);
        leftCountLabelView = (TextView) root.findViewById(R.id.tx_item_roster_class_tv_left_count_label);
        headTeacherView = (TextView) root.findViewById(R.id.txc_item_roster_class_tv_head_teacher);
        finishedTotalView = (TextView) root.findViewById(R.id.tx_item_roster_class_tv_finished_and_total);
        statusView = (TextView) root.findViewById(R.id.tv_status);
    }
}
