package unnamed;

import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.listview.BaseListCell;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.api.TXMConstant;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMIntroduceMoneyModel;
import com.baijiahulian.tianxiao.marketing.sdk.ui.introduce.TXMIntroduceMoneyDetailListActivity;

/**
 * List cell for one broker's pending (not yet settled) commission: broker, account and amount; a
 * tap opens the commission detail with the Wait status.
 */
public class IntroduceMoneyCell implements BaseListCell<TXMIntroduceMoneyModel> {
    public CampusContext context;
    public View rootView;
    public TextView nameView;
    public TextView accountView;
    public TextView amountView;

    public IntroduceMoneyCell(CampusContext context) {
        this.context = context;
    }

    @Override
    public void setData(final TXMIntroduceMoneyModel data, int position) {
        nameView.setText(data.brokerName + " " + data.brokerPhone);
        accountView.setText(data.accountType + " " + data.accountNum);
        amountView.setText(data.amount);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TXMIntroduceMoneyDetailListActivity.start(context, data, TXMConstant.TXMIntroduceMoneyStatus.Wait.value());
            }
        });
    }

    @Override
    public int getCellResource() {
        return R.layout.txm_item_introduce_money_wait;
    }

    @Override
    public void initialChildViews(View cell) {
        rootView = cell;
        nameView = (TextView) cell.findViewById(R.id.tv_customer_name);
        accountView = (TextView) cell.findViewById(R.id.tv_customer_account_type);
        amountView = (TextView) cell.findViewById(R.id.tv_amount);
    }
}
