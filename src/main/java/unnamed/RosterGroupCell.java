/*
 * List cell that shows a student item's initial as a group heading. The Activity passed to the
 * constructor is not stored.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCStudentItemModel;

public class RosterGroupCell implements CellHolder<TXCStudentItemModel> {

    public TextView titleView;

    public RosterGroupCell(Activity activity) {
    }

    @Override
    public int getLayoutRes() {
        return R.layout.tx_item_roster_group_list;
    }

    @Override
    public void initView(View containerView) {
        titleView = (TextView) containerView.findViewById(R.id.item_roster_group_list_title);
    }

    @Override
    public void bindData(TXCStudentItemModel item, boolean isLastRow) {
        // A null item leaves the title showing whatever it last displayed.
        if (item == null) return;
        titleView.setText(item.initial);
    }

}
