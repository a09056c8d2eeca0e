/*
 * A section-header cell in the roster list that shows a student model's initial.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentItemModel;

public class StudentGroupTitleCell implements TypedCell<TXCStudentItemModel> {

    public TextView titleView;

    @Override
    public void bindData(TXCStudentItemModel model, boolean isSelected) {
        // A null model returns early, leaving whatever text the view already had.
        if(model == null){
            return;
        }
        titleView.setText(model.initial);
    }

    @Override
    public int getViewType() {
        // The title view's id resource doubles as this cell's view type value.
        return R.id.item_roster_group_list_title;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txc_item_roster_main_list_group_title;
    }

    @Override
    public void initView(View contentView) {
        // Must run before bindData, which writes to titleView.
        titleView = (TextView) contentView.findViewById(R.id.item_roster_group_list_title);
    }

    @Override
    public int getColumnCount() {
        return R.id.swipe;
    }
}
