package unnamed;

import android.databinding.DataBindingUtil;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEClassListModel;

import java.util.Locale;

/**
 * Binds a class list cell. mode 2 and 3 add the course-type tag and highlight the name.
 */
public class ClassListCellBinder implements CellHolder<TXEClassListModel> {

    public TxCellCsCourseListBindingBase holder;
    public Context context;
    public int mode;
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
        // A null model leaves the cell as it was.
        if (model == null) {
            return;
        }

        // The last row hides its divider.
        if (isLast) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(model.name)) {
            // Empty or null names become an empty string so the text setters and highlighting get
            // a non-null value.
            model.name = "";
        }

        if (mode == 2 || mode == 3) {
            holder.actionText.setVisibility(View.VISIBLE);
            if (model.courseType == 1) {
                holder.actionText.setText(context.getString(R.string.txe_course_schedule_course_category_class));
                holder.actionText.setBackgroundResource(R.drawable.tx_rect_bg_green_v3_big_corner);
            } else {
                holder.actionText.setText(context.getString(R.string.txe_course_schedule_course_category_1v1));
                holder.actionText.setBackgroundResource(R.drawable.tx_rect_bg_blue_v3_big_corner);
            }

            // With no listener the highlight key is null.
            TextHighlighter.highlightText(holder.subtitleText, model.name, listener == null ? null : listener.getSessionKey());
        } else {
            holder.subtitleText.setText(model.name);
            holder.actionText.setVisibility(View.GONE);
        }

        // courseType 2 hides the count and date fields.
        if (model.courseType == 2) {
            holder.countText.setVisibility(View.GONE);
            holder.dateText.setVisibility(View.GONE);
        } else {
            holder.countText.setVisibility(View.VISIBLE);
            holder.dateText.setVisibility(View.VISIBLE);
            holder.dateText.setText(String.format(Locale.getDefault(), "%d", model.studentCount));
        }
        holder.endTimeText.setText(String.valueOf(model.teacherCount));
        holder.statusText.setText(String.valueOf(model.tutorCount));

        if (model.arrangeStatus == 0) {
            holder.titleText.setText(context.getString(R.string.txe_course_schedule_no_lesson));
            holder.titleText.setVisibility(View.VISIBLE);
        } else {
            holder.titleText.setVisibility(View.GONE);
        }

        // A finished class shows the price view and hides the no-lesson title, even when
        // arrangeStatus is 0.
        if (model.finishStatus == 1) {
            holder.priceText.setVisibility(View.VISIBLE);
            holder.titleText.setVisibility(View.GONE);
        } else {
            holder.priceText.setVisibility(View.GONE);
        }

    }

}
