/*
 * Fills one list row from a TXECourseCategoryModel: getLayoutRes names the row layout, initView
 * looks up its child views once, and bindData then sets their text and visibility for each model.
 * The mode and state given at construction decide whether the row shows a choose icon or a course
 * count with a next arrow. A non-null SessionKeyProvider turns on highlighting of the name.
 * initView must run before bindData, because bindData uses the views it stores.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXECourseCategoryModel;

public class CourseCategoryCell implements CellHolder<TXECourseCategoryModel> {
    /**
     * Mode 1 shows the choose icon on a plain white background; any other value shows the count
     * and next icon on a selector background.
     */
    public int mode;
    /**
     * Read only when mode is 1: 1 marks the choose icon selected, 2 unselected and disabled, and
     * any other value unselected and enabled.
     */
    public int state;
    public TextView categoryNameView;
    public TextView countView;
    public ImageView nextIcon;
    public ImageView dragIcon;
    public ImageView chooseIcon;
    public View divider;
    public SessionKeyProvider callback;

    public CourseCategoryCell(int mode, int state, SessionKeyProvider callback) {
        this.mode = mode;
        this.state = state;
        this.callback = callback;
    }

    @Override
    public void bindData(TXECourseCategoryModel model, boolean isLast) {
        // A null model leaves the row's views as they were.
        if (model == null)
            return;
        if (isLast) {
            this.divider.setVisibility(View.GONE);
        } else {
            this.divider.setVisibility(View.VISIBLE);
        }

        // With a provider, TextHighlighter gets the name and the provider's session key; without
        // one, the name is set as plain text.
        if (this.callback != null) {
            // highlight
            TextHighlighter.highlightText(this.categoryNameView, model.name, this.callback.getSessionKey());
        } else {
            this.categoryNameView.setText(model.name);
        }

        this.dragIcon.setVisibility(View.GONE);

        if (this.mode == 1) {
            this.chooseIcon.setVisibility(View.VISIBLE);
            this.countView.setVisibility(View.GONE);
            this.nextIcon.setVisibility(View.GONE);

            if (this.state == 1) {
                this.chooseIcon.setEnabled(true);
                this.chooseIcon.setSelected(true);
            } else if (this.state == 2) {
                this.chooseIcon.setSelected(false);
                this.chooseIcon.setEnabled(false);
            } else {
                this.chooseIcon.setEnabled(true);
                this.chooseIcon.setSelected(false);
            }
        } else {
            this.chooseIcon.setVisibility(View.GONE);
            this.countView.setVisibility(View.VISIBLE);
            this.nextIcon.setVisibility(View.VISIBLE);
            // Formats the count string resource with courseNum.
            this.countView.setText(String.format(countView.getContext().getResources().getString(R.string.txe_main_config_course_select_course_category_course), model.courseNum));
        }

    }

    @Override
    public int getLayoutRes() {
        return R.layout.txe_item_course_category;
    }

    @Override
    public void initView(View view) {
        this.divider = view.findViewById(R.id.divider);
        this.categoryNameView = ((TextView) view.findViewById(R.id.txe_cell_course_category_tv_category_name));
        this.countView = ((TextView) view.findViewById(R.id.txe_cell_course_category_tv_count));
        this.nextIcon = ((ImageView) view.findViewById(R.id.txe_cell_course_category_iv_next));
        this.dragIcon = ((ImageView) view.findViewById(R.id.txe_cell_course_category_iv_drag));
        this.chooseIcon = ((ImageView) view.findViewById(R.id.txe_cell_course_category_iv_choose));

        if (this.mode == 1) {
            view.setBackgroundResource(R.color.TX_CO_WHITE);
        } else {
            view.setBackgroundResource(R.drawable.tx_selector_white_bg);
        }
    }
}
