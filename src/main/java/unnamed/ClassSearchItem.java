/*
 * Renders one SMS receiver group in a list, showing its name and a formatted member count, with a
 * divider hidden on the first row. Tapping the row wraps the model in a GroupSmsReceiverHolder and
 * posts it through EventUtils, so the selection reaches subscribers as an event rather than as a
 * callback. initialChildViews must run before setData, because setData uses the views it looks up.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.common.listview.BaseListCell;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMGroupSmsReceiverModel;

public class ClassSearchItem implements BaseListCell<TXMGroupSmsReceiverModel> {

    public View itemView;
    public View lineView;
    public TextView nameView;
    public TextView countView;

    @Override
    public void setData(final TXMGroupSmsReceiverModel model, int position) {
        // The divider is hidden only at position 0, so the list has no top line. The else branch
        // sets it visible explicitly, so the result never depends on the view's earlier state.
        if (position == 0) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }
        nameView.setText(model.name);
        // The resource string is a format pattern that takes totalCount as its single argument.
        countView.setText(String.format(nameView.getContext().getString(R.string.txm_group_count_x_person), model.totalCount));
        // The listener is replaced on every setData call and captures this call's model, so a tap
        // always posts the row's current data.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupSmsReceiverHolder holder = new GroupSmsReceiverHolder();
                holder.receiver = model;
                EventUtils.postEvent(holder);
            }
        });
    }

    @Override
    public void initialChildViews(View itemView) {
        this.itemView = itemView;
        lineView = itemView.findViewById(R.id.line);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        countView = (TextView) itemView.findViewById(R.id.tv_count);
    }

    @Override
    public int getCellResource() {
        return R.layout.txm_item_group_sms_class;
    }

}
