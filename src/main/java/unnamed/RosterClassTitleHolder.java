/*
 * Shows a class's total, finished and remaining amounts as three label/value pairs. initView must
 * run first to look up the six TextViews from the layout that getLayoutRes names. bindData then
 * picks the label strings according to whether the class is counted in times or in hours, and
 * writes the model's three value fields into the views.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCClassItemModel;

public class RosterClassTitleHolder implements CellHolder<TXCClassItemModel> {
    public TextView totalLabelView;
    public TextView totalValueView;
    public TextView finishedLabelView;
    public TextView finishedValueView;
    public TextView leftLabelView;
    public TextView leftValueView;
    public Context context;

    public RosterClassTitleHolder(Context context) {
        this.context = context;
    }

    @Override
    public void initView(View rootView) {
        // findViewById returns null for an id the layout lacks, and bindData would then throw when
        // it writes that view's text.
        totalLabelView = (TextView) rootView.findViewById(R.id.txc_roster_class_item_title_total_label_tv);
        totalValueView = (TextView) rootView.findViewById(R.id.txc_roster_class_item_title_total_tv);
        finishedLabelView = (TextView) rootView.findViewById(R.id.txc_roster_class_item_title_finished_label_tv);
        finishedValueView = (TextView) rootView.findViewById(R.id.txc_roster_class_item_title_finished_tv);
        leftLabelView = (TextView) rootView.findViewById(R.id.txc_roster_class_item_title_left_label_tv);
        leftValueView = (TextView) rootView.findViewById(R.id.txc_roster_class_item_title_left_tv);
    }

    @Override
    public void bindData(TXCClassItemModel classModel, boolean selected) {
        // A null model returns early and leaves whatever text the views already show.
        if (classModel == null) {
            return;
        }

        // Only the labels change with the unit. The values always come from the same three
        // ForKexiao fields.
        if (classModel.isTimes) {
            totalLabelView.setText(context.getString(R.string.txc_class_list_total_times));
            finishedLabelView.setText(context.getString(R.string.txc_class_list_finished_times));
            leftLabelView.setText(context.getString(R.string.txc_class_list_left_times));
        } else {
            totalLabelView.setText(context.getString(R.string.txc_class_list_total_hours));
            finishedLabelView.setText(context.getString(R.string.txc_class_list_finished_hours));
            leftLabelView.setText(context.getString(R.string.txc_class_list_left_hours));
        }

        // The selected flag has no effect on what is shown.
        totalValueView.setText(classModel.totalClassTimesForKexiao);
        finishedValueView.setText(classModel.finishClassTimesForKexiao);
        leftValueView.setText(classModel.leftClassTimesForKexiao);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txc_cell_roster_class_title;
    }
}
