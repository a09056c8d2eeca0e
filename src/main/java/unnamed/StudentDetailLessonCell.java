/*
 * Binds one lesson of a student's course record into a list row. The row shows the lesson name
 * with an optional adjust text, its index, the sign status, the time range, a free tag, the
 * consumed money and an optional tip popup. The cell is built with its context and corner choice,
 * then initView stores the row's views, and bindData fills them each time a model is shown. Rows
 * are reused, so bindData sets each view on every path it can. A missing time or an unknown status
 * leaves the old value.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECourseStudentLessonModel;
import com.baijiahulian.tianxiao.views.text.TXThreeTextView;

import java.util.Locale;

/**
 * Description : 课程详情中的课耗上课状态
 */
public class StudentDetailLessonCell implements CellHolder<TXECourseStudentLessonModel> {

    /**
     * Used for strings, colors and the pixel size of the bottom margin.
     */
    public Context context;
    public TextView lessonIndexView;
    public TextView lessonTimeView;
    public TextView lessonStatusView;
    public TXThreeTextView lessonNameView;
    public TextView freeTagView;
    public TextView lessonMoneyView;
    public CheckBox tipsCheckBox;
    /**
     * Root of the row. Its layout parameters must be RecyclerView.LayoutParams, because bindData
     * casts them.
     */
    public View itemView;

    // 是否为底部底边圆角
    public boolean bottomCorner;


    /**
     * bottomCorner is fixed per cell. It selects the rounded-bottom background and the extra
     * bottom margin.
     */
    public StudentDetailLessonCell(Context context, boolean bottomCorner) {
        this.context = context;
        this.bottomCorner = bottomCorner;
    }

    @Override
    public void bindData(final TXECourseStudentLessonModel model, final boolean isLast) {
        // A null model leaves all views unchanged.
        if (model == null)
            return;
        // Both branches set the bottom margin explicitly, so it never keeps a value from earlier
        // layout parameters.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // The left, top and right margins are kept as they are. Only the bottom becomes the
        // tx_cell_space_20 dimension in pixels, or 0.
        if (bottomCorner) {
            itemView.setBackgroundResource(R.drawable.tx_selector_white_pure_bootom_corner_bg_u2);
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, context.getResources()
                    .getDimensionPixelSize(R.dimen.tx_cell_space_20));
            itemView.setLayoutParams(layoutParams);
        } else {
            itemView.setBackgroundResource(R.drawable.tx_selector_white_bg_u2);
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, 0);
            itemView.setLayoutParams(layoutParams);
        }

        lessonNameView.setFirstText(model.lessonName);
        // The adjust text is shown only when tempFlag is 1. Any other value clears the second
        // text.
        if (model.tempFlag == 1) {
            lessonNameView.setSecondText(model.adjustFlagStr);
        } else {
            lessonNameView.setSecondText(null);
        }
        // The index goes into a resource format string, so that string must hold a placeholder
        // that fits the type of index.
        lessonIndexView.setText(String.format(context.getString(R.string.txe_cell_cs_course_student_detail_lesson_index), model.index));
        // A status other than these four leaves the text, color and background as they were.
        if (model.status == TXErpModelConst.StudentSignStatus.NOT_SING) {
            // Each status sets the text, text color and stroked background together, so a reused
            // row never mixes the colors of two statuses.
            lessonStatusView.setText(context.getString(R.string.txe_cell_cs_course_student_detail_lesson_status0));
            lessonStatusView.setTextColor(ContextCompat.getColor(context, R.color.TX_CO_BNINE));
            lessonStatusView.setBackgroundResource(R.drawable.tx_shape_grey_with_stroke_u2);
        } else if (model.status == TXErpModelConst.StudentSignStatus.ATTENDANCE) {
            lessonStatusView.setText(context.getString(R.string.txe_cell_cs_course_student_detail_lesson_status1));
            lessonStatusView.setTextColor(ContextCompat.getColor(context, R.color.TX_CO_GREEN));
            lessonStatusView.setBackgroundResource(R.drawable.tx_shape_green_with_stroke_u2);
        } else if (model.status == TXErpModelConst.StudentSignStatus.LEAVE) {
            lessonStatusView.setText(context.getString(R.string.txe_cell_cs_course_student_detail_lesson_status2));
            lessonStatusView.setTextColor(ContextCompat.getColor(context, R.color.TX_CO_BLUEMAJ));
            lessonStatusView.setBackgroundResource(R.drawable.tx_shape_blue_with_stroke_u2);
        } else if (model.status == TXErpModelConst.StudentSignStatus.MISS) {
            lessonStatusView.setText(context.getString(R.string.txe_cell_cs_course_student_detail_lesson_status3));
            lessonStatusView.setTextColor(ContextCompat.getColor(context, R.color.TX_CO_ORANGE));
            lessonStatusView.setBackgroundResource(R.drawable.tx_shape_orange_with_stroke_u2);
        }
        // If either time is null, the time text is not updated.
        if (model.startTime != null && model.endTime != null) {
            // The first placeholder gets the start date. The second gets the range from start to
            // end, which the start time object formats.
            lessonTimeView.setText(String.format(Locale.getDefault(), context.getString(R.string.txe_cell_cs_course_student_detail_time), model.startTime.formatDate(), model.startTime.formatTimeRange(model.endTime)));
        }
        // Only the FREE lesson type shows the tag. Every other type hides it with GONE, which also
        // frees its space.
        if (model.lessonType == TXErpModelConst.LessonType.FREE)
            freeTagView.setVisibility(View.VISIBLE);
        else
            freeTagView.setVisibility(View.GONE);

        // kexiaoMoney is passed as it is, as a format argument of the money string, with no
        // formatting here.
        lessonMoneyView.setText(context.getString(R.string.txe_cell_cs_course_student_detail_lesson_money, model.kexiaoMoney));
        // The tips box is hidden when there is no tip text. Its listener is set only when a tip
        // exists.
        if (TextUtils.isEmpty(model.tipInfo)) {
            tipsCheckBox.setVisibility(View.GONE);
        } else {
            tipsCheckBox.setVisibility(View.VISIBLE);
            // A new listener replaces the previous one on every bind, so the popup shows the tip
            // of the model now bound.
            tipsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The popup opens on check. Dismissing it unchecks the box so the next tap
                    // opens it again. That uncheck calls this listener with false, which does
                    // nothing.
                    if (isChecked == true) {
                        // The popup is built from the check box that was tapped and this model's
                        // tip text.
                        PopupMenu p = new PopupMenu(buttonView, model.tipInfo);
                        p.setDismissListener(new PopupMenu.DismissListener() {
                            @Override
                            public void onDismiss() {
                                ((CheckBox) buttonView).setChecked(false);
                            }
                        });
                        p.show();
                    }
                }
            });
        }


    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_cs_course_student_detail_lesson_list;
    }

    /**
     * Must run before bind, which uses every view field without null checks.
     */
    @Override
    public void initView(View view) {
        // Kept so that bindData can change the row's background and layout parameters.
        this.itemView = view;
        lessonIndexView = (TextView) view.findViewById(R.id.txe_cell_cs_course_student_detail_lesson_index);
        lessonTimeView = (TextView) view.findViewById(R.id.txe_cell_cs_course_student_detail_lesson_time);
        lessonStatusView = (TextView) view.findViewById(R.id.txe_cell_cs_course_student_detail_lesson_status);
        view.findViewById(R.id.txe_cell_cs_course_student_detail_lesson_divider);
        lessonNameView = (TXThreeTextView) view.findViewById(R.id.txe_cell_cs_course_student_detail_lesson_name);
        freeTagView = (TextView) view.findViewById(R.id.txe_cell_cs_course_student_detail_lesson_free);
        lessonMoneyView = (TextView) view.findViewById(R.id.txe_cell_cs_course_student_detail_lesson_money);
        tipsCheckBox = (CheckBox) view.findViewById(R.id.txe_cell_cs_course_student_detail_lesson_tips);
    }
}
