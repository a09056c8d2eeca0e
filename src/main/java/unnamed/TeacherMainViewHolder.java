/*
 * Binds one teacher row of a swipeable list: initView looks up the cell's views once, and
 * bindData, called for each teacher model, fills them. Normal teachers show lesson-hour, student
 * or score figures with a deactivate action; deactivated teachers hide those figures and show a
 * reuse action plus an optional tag. hourMode forces the lesson-hour figures, otherwise the sort
 * order of a hosting TXETeacherMainActivity decides. Clicks on the two action views go to the
 * Listener with the bound model.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXETeacherMainModel;
import com.baijiahulian.tianxiao.erp.sdk.ui.teacher.TXETeacherMainActivity;
import com.baijiahulian.tianxiao.views.TXRoundImageView;

public class TeacherMainViewHolder implements TypedCell<TXETeacherMainModel> {
    public View divider;
    public TXRoundImageView avatarView;
    public TextView nameView;
    public TextView courseTagView;
    public TextView createTimeView;
    public TextView courseInfoView;
    public TextView courseInfoLabelView;
    public TextView courseRecordView;
    public TextView reuseView;
    public TextView deactivateView;

    public Context context;
    public Listener listener;
    /**
     * When true, normal teachers always show lesson-hour figures and deactivated teachers get the
     * orange deactivated tag instead of the record tag.
     */
    public boolean hourMode;
    /**
     * Optional; when set the teacher name is highlighted with its session key, when null (as from
     * the three-argument constructor) the name is shown plainly.
     */
    public SessionKeyProvider highlighter;

    public TeacherMainViewHolder(Context context, Listener listener, boolean hourMode) {
        this(context, listener, null, hourMode);
    }

    public TeacherMainViewHolder(Context context, Listener listener, SessionKeyProvider highlighter, boolean hourMode) {
        this.context = context;
        this.listener = listener;
        this.hourMode = hourMode;
        this.highlighter = highlighter;
    }

    @Override
    public int getViewType() {
        return R.id.txe_cell_teacher_main_ll;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_activity_teacher_main_swipe;
    }

    @Override
    public int getColumnCount() {
        return R.id.swipeLayout;
    }

    /**
     * Must run before bindData, which uses every field set here without null checks.
     */
    @Override
    public void initView(View rootView) {
        divider = rootView.findViewById(R.id.txe_cell_activity_teacher_main_divider);
        avatarView = (TXRoundImageView) rootView.findViewById(R.id.txe_cell_activity_teacher_main_iv);
        nameView = (TextView) rootView.findViewById(R.id.txe_cell_activity_teacher_main_student_name_tv);
        courseTagView = (TextView) rootView.findViewById(R.id.txe_cell_activity_teacher_main_course_info_tag_tv);
        createTimeView = (TextView) rootView.findViewById(R.id.txe_cell_activity_teacher_main_create_time_tv);
        courseInfoView = (TextView) rootView.findViewById(R.id.txe_cell_activity_teacher_main_course_info_tv);
        courseInfoLabelView = (TextView) rootView.findViewById(R.id.txe_cell_activity_teacher_main_course_info_label_tv);
        courseRecordView = (TextView) rootView.findViewById(R.id.txe_cell_activity_teacher_main_has_course_record_tv);
        reuseView = (TextView) rootView.findViewById(R.id.txe_cell_teacher_main_reuse_tv);
        deactivateView = (TextView) rootView.findViewById(R.id.txe_cell_teacher_main_deactivate_tv);
    }

    @Override
    public void bindData(final TXETeacherMainModel model, boolean lastColumnInRow) {
        // Without a context or model the row keeps whatever it showed before.
        if (context == null || model == null)
            return;
        // Both states are set because rows are reused; the last column in a row hides its divider.
        if (lastColumnInRow)
            divider.setVisibility(View.GONE);
        else
            divider.setVisibility(View.VISIBLE);

        ImageLoader.displayImage(model.avatar, avatarView, ImageHelper.createAvatarOptions());
        if (highlighter != null) {
            TextHighlighter.highlightText(nameView, model.teacherName, highlighter.getSessionKey());
        }else {
            nameView.setText(model.teacherName);
        }
        createTimeView.setText(context.getString(R.string.txe_cell_teacher_main_create_time, model.createDate.formatDate()));

        // Visibilities are reset in both branches since a reused row may have shown the other
        // status before.
        if (TXErpModelConst.TeacherStatus.NORMAL == model.status) {
            courseInfoView.setVisibility(View.VISIBLE);
            courseTagView.setVisibility(View.VISIBLE);
            courseInfoLabelView.setVisibility(View.VISIBLE);
            //正常老师
            courseRecordView.setVisibility(View.GONE);

            deactivateView.setVisibility(View.VISIBLE);
            reuseView.setVisibility(View.GONE);

            // hourMode takes precedence over the activity's sort order.
            if (hourMode) {
                courseTagView.setText(context.getString(R.string.txe_cell_teacher_main_order_lesson_hour));
                courseInfoView.setText(context.getString(R.string.txe_cell_teacher_main_order_lesson_hour_info, model.finishClassTime, model.totalClassTime));
                courseInfoLabelView.setText(context.getString(R.string.txe_cell_teacher_main_order_type_hour));
            } else if (context instanceof TXETeacherMainActivity) {
                int orderIndex = ((TXETeacherMainActivity) context).getCurrentOrderIndex();
                // Indexes pair up by metric: 0 to 3 lesson hours, 4 and 5 student counts, 6 and 7
                // score.
                switch (orderIndex) {
                    case 0: // 教课量
                    case 1:
                    case 2:
                    case 3:
                        courseTagView.setText(context.getString(R.string.txe_cell_teacher_main_order_lesson_hour));
                        courseInfoView.setText(context.getString(R.string.txe_cell_teacher_main_order_lesson_hour_info, model.finishClassTime, model.totalClassTime));
                        courseInfoLabelView.setText(context.getString(R.string.txe_cell_teacher_main_order_type_hour));
                        break;
                    case 4:
                    case 5:
                        courseTagView.setText(context.getString(R.string.txe_cell_teacher_main_order_lesson_student));
                        // finishStudentCount and totalStudentCount fill the two format arguments
                        // of the student-info string.
                        courseInfoView.setText(context.getString(R.string.txe_cell_teacher_main_order_lesson_student_info, model.finishStudentCount, model.totalStudentCount));
                        courseInfoLabelView.setText(context.getString(R.string.txe_cell_teacher_main_order_type_student));
                        break;
                    case 6:
                    case 7:
                        courseTagView.setText(context.getString(R.string.txe_cell_teacher_main_order_lesson_comment));
                        courseInfoView.setText(String.valueOf(model.score));
                        // The score has no label; the normal-status branch makes the label visible
                        // again on the next bind.
                        courseInfoLabelView.setVisibility(View.GONE);
                        break;
                }
            }
        } else {
            //停用老师
            deactivateView.setVisibility(View.GONE);
            reuseView.setVisibility(View.VISIBLE);
            courseRecordView.setVisibility(View.VISIBLE);

            courseInfoView.setVisibility(View.GONE);
            courseTagView.setVisibility(View.GONE);
            courseInfoLabelView.setVisibility(View.GONE);
            // In hourMode the deactivated tag is shown whatever the mark type.
            if (hourMode) {
                courseRecordView.setTextColor(ContextCompat.getColor(context, R.color.TX_CO_ORANGE));
                courseRecordView.setBackgroundResource(R.drawable.tx_shape_orange_with_stroke_u2);
                courseRecordView.setText(context.getString(R.string.txe_cell_teacher_main_has_deactivate_tag));
            } else {
                // Calling equals on the constant means a null markType simply hides the tag.
                if (TXErpModelConst.TeacherMarkType.RECORD_HAS.equals(model.markType)) {
                    courseRecordView.setTextColor(ContextCompat.getColor(context, R.color.TX_CO_BLUEMAJ));
                    courseRecordView.setBackgroundResource(R.drawable.tx_shape_blue_with_stroke_u2);
                    courseRecordView.setText(context.getString(R.string.txe_cell_teacher_main_has_course_record));
                }else {
                    courseRecordView.setVisibility(View.GONE);
                }
            }
        }

        // Each bind installs new click listeners capturing this model, so a reused row reports the
        // teacher it currently shows.
        if (listener != null) {
            deactivateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDeactivateClick(model);
                }
            });
            reuseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onReuseClick(model);
                }
            });
        }
    }

    /**
     * Callbacks for the reuse and deactivate action views of a row.
     */
    public interface Listener {

        void onReuseClick(TXETeacherMainModel model);

        void onDeactivateClick(TXETeacherMainModel model);

    }
}
