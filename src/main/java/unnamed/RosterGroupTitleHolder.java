/*
 * List cell for a roster group header. It supplies its layout, finds the title view once in
 * initView, and bindData writes the model's initial into it; initView must run before bindData.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEStudentInfoInCampusGroupModel;

public class RosterGroupTitleHolder implements ItemCell<TXEStudentInfoInCampusGroupModel> {
    public TextView titleView;

    @Override
    public int getLayoutRes() {
        return R.layout.txe_cell_enroll_roster_group_title;
    }

    @Override
    public void initView(View rootView) {
        titleView = (TextView) rootView.findViewById(R.id.item_roster_group_list_title);
    }

    @Override
    public void bindData(TXEStudentInfoInCampusGroupModel model, boolean isDark) {
        // A null model leaves whatever text the title view already showed.
        if (model == null) return;
        titleView.setText(model.initial);
    }
}
