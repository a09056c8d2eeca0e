/*
 * initialChildViews caches the two text views from the layout given by getCellResource, and
 * setData then fills them for each row, so setData relies on initialChildViews having run on the
 * same cell.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.listview.BaseListCell;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMIntroduceBrokerItemModel;

/**
 * List cell for one broker of a referral activity: name and phone, and the account it is paid to.
 */
public class BrokerCell implements BaseListCell<TXMIntroduceBrokerItemModel> {
    public TextView nameText;
    public TextView accountText;

    /**
     * The context is not kept.
     */
    public BrokerCell(Context context) {
    }

    @Override
    public int getCellResource() {
        return R.layout.txm_item_introduce_broker;
    }

    @Override
    public void initialChildViews(View parent) {
        nameText = (TextView) parent.findViewById(R.id.txm_item_introduce_broker_name_tv);
        accountText = (TextView) parent.findViewById(R.id.txm_item_introduce_broker_account_tv);
    }

    @Override
    public void setData(TXMIntroduceBrokerItemModel data, int position) {
        // String concatenation turns a null name or mobile into the text null.
        nameText.setText(data.name + " " + data.mobile);
        accountText.setText(data.accountNum);
    }
}
