/*
 * A section header cell for rooms. initView finds the title view, and bindData writes the room's
 * initial into it.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgRoomModel;

public class RoomSectionHolder implements CellHolder<TXEOrgRoomModel> {
    public TextView titleView;

    @Override
    public int getLayoutRes() {
        return R.layout.tx_item_name_group_section_title;
    }

    @Override
    public void initView(View view) {
        titleView = (TextView) view.findViewById(R.id.tv_title);
    }

    @Override
    public void bindData(TXEOrgRoomModel model, boolean isSelect) {
        // A null model leaves the previous title in place.
        if (model == null) {
            return;
        }
        titleView.setText(model.initial);
    }
}
