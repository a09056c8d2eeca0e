/*
 * Binds a TXEOrgRoomModel to a room list cell. The divider is hidden for the first room, the
 * select icon follows the room's chosen flag and selectMode, the name is highlighted with the
 * provider's session key when there is one, and the size is shown through a format string.
 * initView must run before bindData, which uses the views it finds.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgRoomModel;

public class OrgRoomCellHolder implements CellHolder<TXEOrgRoomModel> {

    public TextView titleView;
    public TextView sizeView;
    public ImageView selectView;
    public View dividerView;

    public Context context;
    /**
     * Value 2 shows every room as selected and disabled, 1 as selected but enabled, and any other
     * value as unselected and enabled; a chosen room is always selected and disabled.
     */
    public int selectMode;
    public SessionKeyProvider searchProvider;

    /**
     * context must implement SessionKeyProvider, or the cast throws ClassCastException. A
     * null context passes the cast and leaves searchProvider null.
     */
    public OrgRoomCellHolder(Context context, int selectMode) {
        this.selectMode = selectMode;
        this.context = context;
        this.searchProvider = (SessionKeyProvider) context;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.tx_cell_cs_org_room_list;
    }

    @Override
    public void initView(View view) {
        titleView = (TextView) view.findViewById(R.id.tx_item_course_add_room_list_name);
        sizeView = (TextView) view.findViewById(R.id.tx_item_course_add_room_list_size);
        selectView = (ImageView) view.findViewById(R.id.tx_item_course_add_room_list_select);
        dividerView = view.findViewById(R.id.tx_item_course_add_room_list_divider);
    }

    @Override
    public void bindData(TXEOrgRoomModel roomModel, boolean isSelected) {
        if (roomModel == null) {
            return;
        }
        if (roomModel.isFirst) {
            dividerView.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
        }
        if (roomModel.chosen || selectMode == 2) {
            selectView.setEnabled(false);
            selectView.setSelected(true);
        } else {
            selectView.setEnabled(true);
            selectView.setSelected(selectMode == 1);
        }
        // A missing provider or a null or empty key shows the plain room name.
        if (searchProvider != null && !TextUtils.isEmpty(searchProvider.getSessionKey())) {
            TextHighlighter.highlightText(titleView, roomModel.roomName, searchProvider.getSessionKey());
        } else {
            titleView.setText(roomModel.roomName);
        }
        sizeView.setText(String.format(context.getString(R.string.cs_course_room_list_ren),roomModel.roomSize));
    }
}
