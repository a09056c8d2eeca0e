/*
 * Binds one class list row to a TXEClassListModel through data binding: getLayoutRes names the row
 * layout, initView binds the inflated view into holder, and bindData fills it. initView must run
 * before bindData, since bindData dereferences holder on each call. The mode chosen at
 * construction decides whether the course type badge and search-term highlighting appear, and the
 * optional listener supplies the highlighted term.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassListModel;

import java.util.Locale;

public class ClassListCellBinder implements CellHolder<TXEClassListModel> {

    public TxCellCsCourseListBindingBase holder;
    public Context context;
    public int mode;
    /**
     * May be null when built through the two-argument constructor; bindData then highlights with a
     * null key.
     */
    public SessionKeyProvider listener;

    public ClassListCellBinder(Context context, int mode) {
        this(context, null, mode);
    }

    public ClassListCellBinder(Context context, SessionKeyProvider listener, int mode) {
        this.context = context;
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.tx_cell_cs_course_list;
    }

    @Override
    public void initView(View view) {
        holder = DataBindingUtil.bind(view);
    }

    @Override
    public void bindData(TXEClassListModel model, boolean isLast) {
        if (model == null) {
            return;
        }

        if (isLast) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // Replaces a null or empty name with an empty string on the model itself, so the later
        // text calls never receive null.
        if (TextUtils.isEmpty(model.name)) {
            model.name = "";
        }

        // Modes 2 and 3 show the badge: courseType 1 gets the class category label on green, every
        // other type the 1v1 label on blue, and the name is highlighted with the listener's key.
        if (mode == 2 || mode == 3) {
            holder.tvTypeLogo.setVisibility(View.VISIBLE);
            if (model.courseType == 1) {
                holder.tvTypeLogo.setText(context.getString(R.string.txe_course_schedule_course_category_class));
                holder.tvTypeLogo.setBackgroundResource(R.drawable.tx_rect_bg_green_v3_big_corner);
            } else {
                holder.tvTypeLogo.setText(context.getString(R.string.txe_course_schedule_course_category_1v1));
                holder.tvTypeLogo.setBackgroundResource(R.drawable.tx_rect_bg_blue_v3_big_corner);
            }

            TextHighlighter.highlightText(holder.tvClassName, model.name, listener == null ? null : listener.getSessionKey());
        } else {
            holder.tvClassName.setText(model.name);
            holder.tvTypeLogo.setVisibility(View.GONE);
        }

        // Type 2 rows hide both student views; all other types show them, with the count formatted
        // in the default locale.
        if (model.courseType == 2) {
            holder.tvStudent.setVisibility(View.GONE);
            holder.tvStudentCount.setVisibility(View.GONE);
        } else {
            holder.tvStudent.setVisibility(View.VISIBLE);
            holder.tvStudentCount.setVisibility(View.VISIBLE);
            holder.tvStudentCount.setText(String.format(Locale.getDefault(), "%d", model.studentCount));
        }
        holder.tvTeacherCount.setText(String.valueOf(model.teacherCount));
        holder.tvTutorCount.setText(String.valueOf(model.tutorCount));

        if (model.arrangeStatus == 0) {
            holder.tvArrangeStatus.setText(context.getString(R.string.txe_course_schedule_no_lesson));
            holder.tvArrangeStatus.setVisibility(View.VISIBLE);
        } else {
            holder.tvArrangeStatus.setVisibility(View.GONE);
        }

        // Runs after the arrange check, so a finished row (finishStatus 1) hides the no-lesson
        // label even when arrangeStatus is 0.
        if (model.finishStatus == 1) {
            holder.tvFinishStatus.setVisibility(View.VISIBLE);
            holder.tvArrangeStatus.setVisibility(View.GONE);
        } else {
            holder.tvFinishStatus.setVisibility(View.GONE);
        }

    }

}
