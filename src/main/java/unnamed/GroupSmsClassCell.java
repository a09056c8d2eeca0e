/*
 * Renders one group SMS receiver row. initialChildViews finds the views once per inflated cell,
 * and setData, which must run after it, fills the check box, name and member count and then sets a
 * click listener on the whole row. Each tap flips the model's selection and posts a
 * GroupSmsReceiverHolder through EventUtils, so listeners elsewhere learn the new state.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baijiahulian.common.event.EventUtils;
import com.baijiahulian.common.listview.BaseListCell;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMGroupSmsReceiverModel;

/**
 * List cell for one group SMS receiver with a check box toggle.
 */
public class GroupSmsClassCell implements BaseListCell<TXMGroupSmsReceiverModel> {
    public View rootView;
    public View divider;
    public CheckBox checkBox;
    public TextView nameText;
    public TextView countText;


    @Override
    public void setData(final TXMGroupSmsReceiverModel model, int pos) {
        // The first row hides its divider so the list does not start with a line.
        if (pos == 0) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        // The check box is set from the model on every bind, since a recycled cell still shows the
        // previous row's state.
        checkBox.setChecked(model.isSelected);
        nameText.setText(model.name);
        // The count fills the resource string's placeholder, e.g. a totalCount of 12 is formatted
        // into it as 12.
        countText.setText(String.format(nameText.getContext().getString(R.string.txm_group_count_x_person), model.totalCount));

        // A new listener is set on each bind and replaces the one from the row this view showed
        // before, so taps always act on the current model.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is read from the check box, not the model, then written to both so
                // they match.
                model.isSelected = !checkBox.isChecked();
                checkBox.setChecked(model.isSelected);
                // A new holder is posted on every tap, carrying the changed model.
                GroupSmsReceiverHolder holder = new GroupSmsReceiverHolder();
                holder.receiver = model;
                EventUtils.postEvent(holder);
            }
        });
    }

    @Override
    public int getCellResource() {
        return R.layout.txm_item_select_class;
    }

    @Override
    public void initialChildViews(View convertView) {
        rootView = convertView;
        divider = convertView.findViewById(R.id.line);
        checkBox = (CheckBox) convertView.findViewById(R.id.cb);
        nameText = (TextView) convertView.findViewById(R.id.tv_name);
        countText = (TextView) convertView.findViewById(R.id.tv_count);
    }
}
