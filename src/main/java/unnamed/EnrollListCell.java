/*
 * Implements the list library's cell contract. getCellResource names the layout, initialChildViews
 * looks up and wires the views once per row view, and setData refills them for each model. Both
 * the phone text and the phone icon carry the number as their tag, so one onClick serves both and
 * dials the number of the row currently bound.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.listview.BaseListCell;
import com.baijiahulian.common.utils.TimeUtils;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMPartyEnrollItemModel;

import java.util.Date;

/**
 * Row of a party's sign-up list: name, phone (tap to call), sign-up time and what was filled in.
 * Uses the customer row layout; its status views are not used here.
 */
public class EnrollListCell implements BaseListCell<TXMPartyEnrollItemModel>, View.OnClickListener {
    public Activity activity;
    public TextView createTimeView;
    public TextView infoView;
    public TextView nameView;
    public TextView mobileView;
    public View statusView;
    public View statusIcon;
    public View mobileIcon;

    public EnrollListCell(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCellResource() {
        return R.layout.txm_item_introduce_customer;
    }

    @Override
    public void initialChildViews(View convertView) {
        createTimeView = (TextView) convertView.findViewById(R.id.txm_item_party_customer_createtime_tv);
        nameView = (TextView) convertView.findViewById(R.id.txm_item_party_customer_name_tv);
        infoView = (TextView) convertView.findViewById(R.id.txm_item_party_customer_info_tv);
        mobileView = (TextView) convertView.findViewById(R.id.txm_item_party_customer_mobile_tv);
        mobileIcon = convertView.findViewById(R.id.txm_item_party_customer_mobile_iv);
        statusView = convertView.findViewById(R.id.txm_item_party_customer_status_tv);
        statusIcon = convertView.findViewById(R.id.txm_item_party_customer_iv);
        // Hidden once at view setup; setData never shows them again.
        statusView.setVisibility(View.GONE);
        statusIcon.setVisibility(View.GONE);
        mobileView.setOnClickListener(this);
        mobileIcon.setOnClickListener(this);
    }

    @Override
    public void setData(TXMPartyEnrollItemModel model, int position) {
        // createTime is read as milliseconds since the epoch, as Date(long) requires.
        createTimeView.setText(TimeUtils.formatTime5(new Date(model.createTime)));
        nameView.setText(model.name);
        mobileView.setText(model.mobile);
        infoView.setText(model.content);
        // Tags are set again on every bind, so a reused row dials its current number, not the
        // previous one.
        mobileView.setTag(model.mobile);
        mobileIcon.setTag(model.mobile);
    }

    @Override
    public void onClick(View v) {
        // The tag is cast to String; a row whose mobile was null passes null to callPhone.
        IntentUtils.callPhone(activity, (String) v.getTag());
    }
}
