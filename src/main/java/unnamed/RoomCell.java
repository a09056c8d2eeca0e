/*
 * Binds a room model to a list row, and the item's tmpIndexId picks the row form. Zero or more
 * gives a plain room row; -1 and -3 give a section header with an empty-list message; -2 and -4
 * give a section header over a room row. -1 and -2 share one header text, -3 and -4 another.
 * isSelect is fixed when the cell is built and sets the check mark on every room row.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgRoomModel;

public class RoomCell extends BaseCell<TXEOrgRoomModel> {


    public Context mContext;
    public boolean isSelect;

    public RoomCell(Context context, boolean show) {
        this.mContext = context;
        this.isSelect = show;
    }

    @Override
    public void bindData(TXEOrgRoomModel item, boolean last) {
        // A null item changes nothing; an id below -4 only hides the avatar and size views.
        if (item == null)
            return;
        avatarView.setVisibility(View.GONE);
        // Hidden first so header-only forms don't keep a size from an earlier binding; room forms
        // turn it back on.
        sizeView.setVisibility(View.GONE);
        if (item.tmpIndexId >= 0) {
            // A plain room row hides the header and empty text and shows the divider, unlike the
            // header forms.
            mainView.setVisibility(View.VISIBLE);
            indexView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            sizeView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);

            // Each room form sets the row height itself; header-only forms leave it alone because
            // mainView is hidden there.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mainView.getLayoutParams();
            params.height = (int) mContext.getResources().getDimension(R.dimen.tx_cell_height_110);
            mainView.setLayoutParams(params);

            // String.valueOf prints "null" for a null room name instead of throwing.
            nameView.setText(String.valueOf(item.roomName));

            // The room size is formatted into a string resource.
            sizeView.setText(mContext.getString(R.string.txe_item_batch_manage_change_classroom_size, item.roomSize));

            checkView.setSelected(isSelect);
        } else if (item.tmpIndexId == -1) {
            mainView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            indexView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.GONE);

            indexView.setText(mContext.getString(R.string.cs_org_room_list_header_course_classroom_tips));

            emptyView.setText(mContext.getString(R.string.txe_cs_course_room_no_room));
        } else if (item.tmpIndexId == -2) {
            // Header directly above a room row; the divider is hidden here, while plain rows show
            // it.
            mainView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            indexView.setVisibility(View.VISIBLE);
            sizeView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.GONE);

            indexView.setText(mContext.getString(R.string.cs_org_room_list_header_course_classroom_tips));

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mainView.getLayoutParams();
            params.height = (int) mContext.getResources().getDimension(R.dimen.tx_cell_height_110);
            mainView.setLayoutParams(params);

            nameView.setText(String.valueOf(item.roomName));

            sizeView.setText(mContext.getString(R.string.txe_item_batch_manage_change_classroom_size, item.roomSize));

            checkView.setSelected(isSelect);
        } else if (item.tmpIndexId == -3) {

            // Same as -1 but with the second header text and empty message.
            mainView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            indexView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.GONE);

            indexView.setText(mContext.getString(R.string.cs_org_room_list_header_org_classroom_tips));

            emptyView.setText(mContext.getString(R.string.txe_cs_org_room_no_room));

        } else if (item.tmpIndexId == -4) {
            // Same layout as -2 with the second header text.
            mainView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            indexView.setVisibility(View.VISIBLE);
            sizeView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.GONE);

            indexView.setText(mContext.getString(R.string.cs_org_room_list_header_org_classroom_tips));

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mainView.getLayoutParams();
            params.height = (int) mContext.getResources().getDimension(R.dimen.tx_cell_height_110);
            mainView.setLayoutParams(params);

            nameView.setText(String.valueOf(item.roomName));

            sizeView.setText(mContext.getString(R.string.txe_item_batch_manage_change_classroom_size, item.roomSize));

            checkView.setSelected(isSelect);
        }
    }


}
