package unnamed;

import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXGroupDataModel;

/**
 * The header row before each group of a grouped list (the group's initial).
 */
public class GroupTitleCell implements CellHolder<TXGroupDataModel> {

    public TextView titleView;

    @Override
    public int getLayoutRes() {
        return R.layout.txc_cell_workmate_group_title;
    }

    @Override
    public void initView(View v) {
        titleView = (TextView) v.findViewById(R.id.txc_workmate_group_title);
    }

    @Override
    public void bindData(TXGroupDataModel data, boolean selected) {
        if (data == null) return;
        titleView.setText(data.groupTitle);
    }
}
