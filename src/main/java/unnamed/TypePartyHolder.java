/*
 * List cell for an activity entry that shows a cover image, a colored type label and the name, and
 * hides the divider on the last row. The Context given to the constructor supplies colors and
 * strings. initView must run before bindData, because bindData uses the views it looks up.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.im.sdk.ui.message.model.TXIMTypePartyModel;

public class TypePartyHolder implements CellHolder<TXIMTypePartyModel.DataItem> {
    public CommonImageView coverImage;
    public TextView typeText;
    public TextView nameText;
    public View divider;

    public Context context;

    public TypePartyHolder(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.txi_item_type_party_list;
    }

    @Override
    public void initView(View convertView) {
        divider = convertView.findViewById(R.id.divider);
        coverImage = (CommonImageView) convertView.findViewById(R.id.item_type_party_list_cover_url);
        typeText = (TextView) convertView.findViewById(R.id.item_type_party_list_type);
        nameText = (TextView) convertView.findViewById(R.id.item_type_party_list_name);
    }

    @Override
    public void bindData(TXIMTypePartyModel.DataItem item, boolean isLast) {
        // A null item returns before any view is touched.
        if (item == null) return;
        // Visibility is set in both branches on every call, so a row that was once last shows its
        // divider again when rebound elsewhere.
        if (isLast) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        ImageLoader.displayImage(item.thumb, coverImage, ImageHelper.createActivityEmptyOptions());
        // Type codes 1 to 4 each choose a border drawable, text color and label; for example, type
        // 3 gets the blue border, blue text and the vote label.
        if (item.type == 1) {
            typeText.setBackgroundResource(R.drawable.tx_shape_orange_stroke_no_corner);
            typeText.setTextColor(context.getResources().getColor(R.color.TX_CO_ORANGE));
            typeText.setText(context.getString(R.string.txi_type_party_common_activity));
        } else if (item.type == 2) {
            typeText.setBackgroundResource(R.drawable.tx_shape_red_stroke_no_corner);
            typeText.setTextColor(context.getResources().getColor(R.color.TX_CO_RED));
            typeText.setText(context.getString(R.string.txi_type_party_draw_activity));
        } else if (item.type == 3) {
            typeText.setBackgroundResource(R.drawable.tx_shape_blue_stroke_no_corner);
            typeText.setTextColor(context.getResources().getColor(R.color.TX_CO_BLUEMAJ));
            typeText.setText(context.getString(R.string.txi_type_party_vote));
        } else if (item.type == 4) {
            typeText.setBackgroundResource(R.drawable.tx_shape_green_stroke_no_corner);
            typeText.setTextColor(context.getResources().getColor(R.color.TX_CO_GREEN));
            typeText.setText(context.getString(R.string.txi_type_party_referral));
        } else {
            typeText.setBackgroundResource(R.drawable.tx_shape_orange_stroke_no_corner);
            typeText.setTextColor(context.getResources().getColor(R.color.TX_CO_ORANGE));
        }
        nameText.setText(item.name);
    }

}
