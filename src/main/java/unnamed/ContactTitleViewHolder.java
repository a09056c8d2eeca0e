/*
 * Renders a contact title cell by showing the model's initial; initView must run before bindData,
 * which writes to the view it looks up.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.im.sdk.R;
import com.baijiahulian.tianxiao.im.sdk.model.TXIMStaffContactModel;

public class ContactTitleViewHolder implements CellHolder<TXIMStaffContactModel> {

    public TextView titleView;

    @Override
    public int getLayoutRes() {
        return R.layout.txi_cell_contact_title;
    }

    @Override
    public void initView(View convertView) {
        titleView = (TextView) convertView.findViewById(R.id.tv_contact_title);
    }

    @Override
    public void bindData(TXIMStaffContactModel data, boolean isSelected) {
        // Null data leaves the previous text in place.
        if (data == null)
            return;
        titleView.setText(data.initial);
    }
}
