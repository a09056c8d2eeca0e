/*
 * Binds one class's comment statistics into a row. initView finds the six text views and keeps the
 * view's context, which bindData needs for every string and color, so initView must run first.
 * bindData fills the teacher text by teacher count and styles the score change by its sign.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECommentHomeClassStatusModel;

/**
 * Row of the class comment-status lists: class, teachers, average score (stored times 100) with
 * its change, and the student and teacher comment ratios.
 */
public class ClassStatusCell implements CellHolder<TXECommentHomeClassStatusModel> {

    public Context context;
    public TextView classNameView;
    public TextView teacherNameView;
    public TextView avgRatioView;
    public TextView ratioChangeView;
    public TextView studentCommentRatioView;
    public TextView teacherCommentRatioView;

    /**
     * Neither constructor keeps anything; the CampusContext one ignores its argument.
     */
    public ClassStatusCell() {
    }

    public ClassStatusCell(CampusContext campusContext) {
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_comment_class_status;
    }

    @Override
    public void initView(View v) {
        context = v.getContext();
        classNameView = (TextView) v.findViewById(R.id.tv_class_name);
        teacherNameView = (TextView) v.findViewById(R.id.tv_teacher_name);
        avgRatioView = (TextView) v.findViewById(R.id.tv_comment_average);
        ratioChangeView = (TextView) v.findViewById(R.id.tv_comment_change);
        studentCommentRatioView = (TextView) v.findViewById(R.id.tv_student_comment_ratio_value);
        teacherCommentRatioView = (TextView) v.findViewById(R.id.tv_teacher_comment_ratio_value);
    }

    @Override
    public void bindData(TXECommentHomeClassStatusModel model, boolean selected) {
        classNameView.setText(model.className);
        // Example: one teacher shows that name; three show the first name with the count 3 through
        // the resource string; a null or empty list leaves the text empty.
        if (model.teachers != null && model.teachers.size() == 1) {
            teacherNameView.setText(model.teachers.get(0).name);
        } else if (model.teachers != null && model.teachers.size() > 1) {
            teacherNameView.setText(context.getString(R.string.txe_comment_class_wait_teachers, model.teachers.get(0).name, model.teachers.size()));
        } else {
            teacherNameView.setText("");
        }
        // Scores are divided by 100 as floats: 8750 gives 87.5 before the resource formats it.
        avgRatioView.setText(context.getString(R.string.txe_comment_ratio, model.score / 100.0F));
        // A rise shows its size in red with the increase icon.
        if (model.scoreChange > 0) {
            ratioChangeView.setText(context.getString(R.string.txe_comment_ratio, model.scoreChange / 100.0F));
            ratioChangeView.setTextColor(context.getResources().getColor(R.color.TX_CO_RED));
            ratioChangeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.txe_ic_comment_increase_small, 0, 0, 0);
        } else if (model.scoreChange < 0) {
            // The sign is flipped so only the size shows: -125 gives 1.25, in green with the
            // decrease icon.
            ratioChangeView.setText(context.getString(R.string.txe_comment_ratio, -model.scoreChange / 100.0F));
            ratioChangeView.setTextColor(context.getResources().getColor(R.color.TX_CO_GREEN));
            ratioChangeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.txe_ic_comment_decrease_small, 0, 0, 0);
        } else {
            // No change shows the placeholder; clearing the drawables matters because a reused row
            // may still carry an icon from an earlier bind.
            ratioChangeView.setText(context.getString(R.string.txe_comment_statics_text_placeholder));
            ratioChangeView.setTextColor(context.getResources().getColor(R.color.TX_CO_BNINE));
            ratioChangeView.setCompoundDrawables(null, null, null, null);
        }
        // The ratios are formatted as stored, without the division by 100 used for scores.
        studentCommentRatioView.setText(context.getString(R.string.txe_comment_percent, model.studentCommentRatio));
        teacherCommentRatioView.setText(context.getString(R.string.txe_comment_percent, model.teacherCommentRatio));
    }
}
