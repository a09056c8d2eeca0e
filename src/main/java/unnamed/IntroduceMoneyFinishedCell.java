/*
 * Fills one row of a list of settled money records. initialChildViews looks up the row's views
 * once, and setData writes a model's broker name, settlement day, time and amount into them. A tap
 * on the row opens the detail list for that model with the finished status.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.common.listview.BaseListCell;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.api.TXMConstant;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMIntroduceMoneyModel;
import com.baijiahulian.tianxiao.marketing.sdk.ui.introduce.TXMIntroduceMoneyDetailListActivity;

import java.util.Calendar;
import java.util.Date;

public class IntroduceMoneyFinishedCell implements BaseListCell<TXMIntroduceMoneyModel> {

    public CampusContext context;

    public TextView customerNameView;
    public TextView dayView;
    public TextView timeView;
    public TextView amountView;

    public LinearLayout llLayout;

    public IntroduceMoneyFinishedCell(CampusContext context) {
        this.context = context;
    }

    @Override
    public void setData(TXMIntroduceMoneyModel data, int position) {
        customerNameView.setText(data.brokerName);
        Calendar calendar = Calendar.getInstance();
        // settleTime is read as epoch milliseconds and split in the device's default time zone; a
        // settlement on the 5th shows as "5日", without zero padding.
        calendar.setTime(new Date(data.settleTime));
        dayView.setText(String.valueOf(calendar.get(Calendar.DATE)) + "日");
        timeView.setText(new DateFormatter(data.settleTime).formatHourMinute());
        amountView.setText(data.amount);
        // The model is kept as the row's tag and read back in onClick, so the listener needs no
        // reference to data.
        llLayout.setTag(data);
        llLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TXMIntroduceMoneyModel tag = (TXMIntroduceMoneyModel) v.getTag();
                TXMIntroduceMoneyDetailListActivity.start(context, tag, TXMConstant.TXMIntroduceMoneyStatus.Finished.value());
            }
        });
    }

    @Override
    public int getCellResource() {
        return R.layout.txm_item_introduce_money_finished;
    }

    @Override
    public void initialChildViews(View cell) {
        // Must run before setData, which dereferences these fields without null checks.
        llLayout = (LinearLayout) cell.findViewById(R.id.ll_layout);
        customerNameView = (TextView) cell.findViewById(R.id.tv_customer_name);
        dayView = (TextView) cell.findViewById(R.id.tv_time_day);
        timeView = (TextView) cell.findViewById(R.id.tv_time_houre_miniute);
        amountView = (TextView) cell.findViewById(R.id.tv_amount);
    }
}
