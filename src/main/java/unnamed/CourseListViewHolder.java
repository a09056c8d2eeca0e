/*
 * Binds one course row of a list. initView looks up the child views of the layout named by
 * getLayoutRes, and bindData then fills them from a TXCourseListModel. The constructor sets a
 * click listener, an optional highlight key source, a selection state and a display mode, and
 * these apply to every row this holder binds. bindData decides which action views show from the
 * display mode, the course's shown flag and an account permission. It builds the fee and
 * head-count strings from charge type and unit, and shows at most one of the full and finished
 * labels.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXCourseListModel;

public class CourseListViewHolder implements CellHolder<TXCourseListModel> {
    public OnItemClickListener listener;
    public View dividerView;
    public TextView titleView;
    public TextView feeView;
    public TextView studentCountView;
    public View moreView;
    public ImageView selectView;
    public TextView courseTypeView;
    public TextView fullStatusView;
    public TextView finishStatusView;
    public View itemView;
    /**
     * Optional source of the highlight key. When it is null, the title is set as plain text.
     */
    public SessionKeyProvider formatter;
    /**
     * Chooses the row layout in bindData. Modes 0, 1 and 4 show the more button by the visibility
     * rules, and mode 2 shows the select icon instead. Any other value matches no branch and
     * leaves those views and their alphas as they were.
     */
    public int displayMode;
    /**
     * Read only in display mode 2. A value of 1 shows the icon selected, 2 shows it disabled and
     * unselected, and anything else shows it enabled and unselected. It belongs to the holder, not
     * to each model.
     */
    public int selectState;

    public CourseListViewHolder(OnItemClickListener listener, SessionKeyProvider formatter, int selectState, int displayMode) {
        this.listener = listener;
        this.formatter = formatter;
        this.selectState = selectState;
        this.displayMode = displayMode;
    }

    @Override
    public void bindData(final TXCourseListModel model, boolean isLast) {
        // A null model leaves the row exactly as the previous bind left it.
        if (model == null) {
            return;
        }
        // The last row hides its divider.
        if (isLast) {
            dividerView.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
        }
        if (formatter != null) {
            TextHighlighter.highlightText(titleView, model.name, formatter.getSessionKey());
        } else {
            titleView.setText(model.name);
        }
        // The handler captures this model but reads the listener field at click time, so a
        // listener assigned later still receives clicks.
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick3(v, model);
                }
            }
        });
        // Mode 0 passes force off to applyAlpha, so its rows stay fully opaque even for courses
        // that are not shown. Modes 1, 2 and 4 dim those rows.
        if (displayMode == 0) {
            applyAlpha(false, model);
            // The more button shows when the course is shown. Otherwise it shows only if the
            // account holds permission 116.
            if (model.isCourseShown()) {
                moreView.setVisibility(View.VISIBLE);
            } else if (TXAccountManager.getInstance().hasPermission(116L)) {
                moreView.setVisibility(View.VISIBLE);
            } else {
                moreView.setVisibility(View.GONE);
            }
            selectView.setVisibility(View.GONE);
        } else if (displayMode == 1) {
            applyAlpha(true, model);
            if (model.isCourseShown()) {
                moreView.setVisibility(View.VISIBLE);
            } else if (TXAccountManager.getInstance().hasPermission(116L)) {
                moreView.setVisibility(View.VISIBLE);
            } else {
                moreView.setVisibility(View.GONE);
            }
            selectView.setVisibility(View.GONE);
        } else if (displayMode == 2) {
            applyAlpha(true, model);
            moreView.setVisibility(View.GONE);
            selectView.setVisibility(View.VISIBLE);
            // Only mode 2 sets the white background.
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.tx_white));
            if (selectState == 1) {
                selectView.setEnabled(true);
                selectView.setSelected(true);
            } else if (selectState == 2) {
                selectView.setSelected(false);
                selectView.setEnabled(false);
            } else {
                selectView.setEnabled(true);
                selectView.setSelected(false);
            }
        } else if (displayMode == 4) {
            applyAlpha(true, model);
            if (model.isCourseShown()) {
                moreView.setVisibility(View.VISIBLE);
            } else if (TXAccountManager.getInstance().hasPermission(116L)) {
                moreView.setVisibility(View.VISIBLE);
            } else {
                moreView.setVisibility(View.GONE);
            }
            selectView.setVisibility(View.GONE);
        }
        // courseType 2 gets the blue 1v1 tag. Every other value gets the green multitude tag.
        if (model.courseType == 2) {
            courseTypeView.setText(R.string.tx_course_type_tag_1v1);
            courseTypeView.setBackgroundResource(R.drawable.tx_rect_bg_blue_v3_big_corner);
        } else {
            courseTypeView.setText(R.string.tx_course_type_tag_multitude);
            courseTypeView.setBackgroundResource(R.drawable.tx_rect_bg_green_v3_big_corner);
        }
        String feeString;
        // The result of MoneyFormatter.divide on the price, 100 and 2 is the one number placed in
        // every fee string below.
        double feeDouble = MoneyFormatter.divide(model.price, 100d, 2);
        // Charge type 1 formats per term with model.freq. Type 2 picks a string by chargeUnit; for
        // example, unit 3 gives the half-hour string and unit 5 the no-unit string. Any other type
        // also uses the no-unit string.
        if (1 == model.chargeType) {
            feeString = feeView.getContext().getString(R.string.txe_cell_fragment_min_course_price_by_term, feeDouble, model.freq);
        } else if (2 == model.chargeType) {
            if (1 == model.chargeUnit) {
                feeString = feeView.getContext().getString(R.string.txe_cell_fragment_min_course_price_by_frequency, feeDouble);
            } else if (2 == model.chargeUnit) {
                feeString = feeView.getContext().getString(R.string.txe_cell_fragment_min_course_price_by_hour, feeDouble);
            } else if (3 == model.chargeUnit) {
                feeString = feeView.getContext().getString(R.string.txe_cell_fragment_min_course_price_by_half_hour, feeDouble);
            } else {
                feeString = feeView.getContext().getString(R.string.txe_cell_fragment_min_course_price_no_unit, feeDouble);
            }
        } else {
            feeString = feeView.getContext().getString(R.string.txe_cell_fragment_min_course_price_no_unit, feeDouble);
        }
        String studentCountString;
        // Type 1, or type -1 with courseType 1, shows studentCount with enrollCount. Everything
        // else, such as type -1 with courseType 2, shows studentCount alone.
        if (1 == model.chargeType || (-1 == model.chargeType && 1 == model.courseType)) {
            studentCountString = studentCountView.getContext().getString(R.string.txe_cell_fragment_min_course_multitude_count, model.studentCount, model.enrollCount);
        } else {
            studentCountString = studentCountView.getContext().getString(R.string.txe_cell_fragment_min_course_1v1_count, model.studentCount);
        }
        feeView.setText(feeString);
        studentCountView.setText(studentCountString);
        if (model.isFull()){
            fullStatusView.setVisibility(View.VISIBLE);
        } else {
            fullStatusView.setVisibility(View.GONE);
        }
        // This check runs after the full check, so a course that is both full and finished shows
        // only the finished label.
        if (model.isFinish()) {
            finishStatusView.setVisibility(View.VISIBLE);
            fullStatusView.setVisibility(View.GONE);
        }else {
            finishStatusView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_fragment_min_course_list_v2;
    }

    @Override
    public void initView(View convertView) {
        // Must run before bindData, because every view field stays null until this assigns it.
        this.itemView = convertView;
        dividerView = convertView.findViewById(R.id.txe_cell_fragment_min_course_list_divider);
        titleView = (TextView) convertView.findViewById(R.id.txe_cell_fragment_min_course_list_course_title);
        feeView = (TextView) convertView.findViewById(R.id.txe_cell_fragment_min_course_list_course_fee);
        studentCountView = (TextView) convertView.findViewById(R.id.txe_cell_fragment_min_course_list_student_count);
        moreView = convertView.findViewById(R.id.txe_cell_fragment_min_course_list_course_more);
        selectView = (ImageView) convertView.findViewById(R.id.txe_cell_fragment_min_course_list_select);
        courseTypeView = (TextView) convertView.findViewById(R.id.txe_cell_fragment_min_course_list_img_course_type);
        fullStatusView = (TextView) convertView.findViewById(R.id.tv_full_status);
        finishStatusView = (TextView) convertView.findViewById(R.id.tv_finish_status);
    }

    /**
     * Dims title, type tag, head count and fee to half opacity only when force is true and the
     * course is not shown. Otherwise it resets all four to full opacity, which undoes dimming left
     * from an earlier bind.
     */
    public final void applyAlpha(boolean force, TXCourseListModel model) {
        if (force && !model.isCourseShown()) {
            titleView.setAlpha(0.5f);
            courseTypeView.setAlpha(0.5f);
            studentCountView.setAlpha(0.5f);
            feeView.setAlpha(0.5f);
        } else {
            titleView.setAlpha(1.0f);
            courseTypeView.setAlpha(1.0f);
            studentCountView.setAlpha(1.0f);
            feeView.setAlpha(1.0f);
        }
    }

    /**
     * Receives taps on a row's more button, with the tapped view and the bound model.
     */
    public interface OnItemClickListener {
        void onItemClick3(View view, TXCourseListModel item);
    }
}
