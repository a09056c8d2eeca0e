/*
 * Row view for one referral reward record in a list: getCellResource names the row layout,
 * initialChildViews finds its three text views, and setData fills them. initialChildViews must run
 * on the row before setData, or the fields are still null.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.listview.BaseListCell;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMIntroduceMoneyDetailItemModel;

public class IntroduceMoneyDetailCell implements BaseListCell<TXMIntroduceMoneyDetailItemModel> {
    public TextView typeText;
    public TextView nameText;
    public TextView descText;

    public IntroduceMoneyDetailCell(Context context) {
    }

    @Override
    public int getCellResource() {
        return R.layout.txm_item_introduce_money_detail;
    }

    @Override
    public void initialChildViews(View parent) {
        typeText = (TextView) parent.findViewById(R.id.txm_item_introduce_money_detail_type_tv);
        nameText = (TextView) parent.findViewById(R.id.txm_item_introduce_money_detail_name_tv);
        descText = (TextView) parent.findViewById(R.id.txm_item_introduce_money_detail_desc_tv);
    }

    @Override
    public void setData(TXMIntroduceMoneyDetailItemModel data, int position) {
        // The type text is set only for gift type 1 (cash) or 2 (gift); for any other value, or a
        // null gift, it is left empty.
        typeText.setText("");
        if (data.gift != null) {
            if (data.gift.type == 1)
                typeText.setText("现金");
            else if (data.gift.type == 2)
                typeText.setText("礼品");
        }
        // String concatenation prints a missing name or phone as null.
        nameText.setText(data.referralName + " " + data.referralPhone);
        // The description reads as marked at the formatted markTime, followed by the gift
        // description, or nothing after the colon when gift is null.
        descText.setText("在" + new DateFormatter(data.markTime).toDisplayString() + " 标记为："
                + (data.gift != null ? data.gift.giftDesc : ""));
    }

}
