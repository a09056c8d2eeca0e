/*
 * Binds one referral record to a list row and handles taps on it. setData fills the row's time,
 * name, phone, referrer line and status label, and stores the record or phone number in view tags.
 * One shared click listener reads those tags: a phone tap dials the number, and a status tap opens
 * a gift picker built from the list screen's static gift list, then sends the choice to the
 * server. On success it updates the label and the record in place. initialChildViews must run
 * before setData, because setData and the listener use the view fields it fills.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.common.listview.BaseListCell;
import com.baijiahulian.common.utils.TimeUtils;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.api.TXMConstant;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMIntroduceCustomRecordModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMIntroduceGiftModel;
import com.baijiahulian.tianxiao.marketing.sdk.ui.introduce.TXMIntroduceCustomerListActivity;

import java.util.Date;

import unnamed.MarkGiftDialog.OptionItem;

public class IntroduceCustomerCell implements BaseListCell<TXMIntroduceCustomRecordModel> {
    public Activity activity;
    public CampusContext context;
    public TextView createTimeView;
    public TextView infoView;
    public TextView nameView;
    public TextView statusView;
    public TextView mobileView;
    public ImageView statusIcon;
    public ImageView mobileIcon;

    /**
     * The context's Android context is cast to Activity because resources, toasts and phone calls
     * below are all made through this activity.
     */
    public IntroduceCustomerCell(CampusContext context) {
        this.activity = (Activity) context.getAndroidContext();
        this.context = context;
    }

    @Override
    public void initialChildViews(View convertView) {
        LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.txm_item_party_customer_layout);
        createTimeView = (TextView) convertView.findViewById(R.id.txm_item_party_customer_createtime_tv);
        statusView = (TextView) convertView.findViewById(R.id.txm_item_party_customer_status_tv);
        nameView = (TextView) convertView.findViewById(R.id.txm_item_party_customer_name_tv);
        infoView = (TextView) convertView.findViewById(R.id.txm_item_party_customer_info_tv);
        statusIcon = (ImageView) convertView.findViewById(R.id.txm_item_party_customer_iv);
        mobileView = (TextView) convertView.findViewById(R.id.txm_item_party_customer_mobile_tv);
        mobileIcon = (ImageView) convertView.findViewById(R.id.txm_item_party_customer_mobile_iv);
    }

    @Override
    public void setData(TXMIntroduceCustomRecordModel model, int pos) {
        // createTime is passed straight to Date, so it is read as epoch milliseconds.
        createTimeView.setText(TimeUtils.formatTime5(new Date(model.createTime)));
        nameView.setText(model.referralName);
        mobileView.setText(model.referralPhone);
        // The info text puts the referrer's name and phone in brackets on the first line and the
        // record's description on the next.
        infoView.setText("[" + model.brokerName + " " + model.brokerPhone + " 推荐]\n" + model.referralDesc);
        // The listener gets the record back from this tag to check its status and current gift,
        // and to update the gift after a successful change.
        statusView.setTag(model);
        // Only a waiting record gets the status click listener here. A recycled row can still
        // carry the listener from an earlier waiting record, so onClick checks the status again
        // before it opens the dialog. A status matching neither branch leaves the icon and colour
        // from the row's last use.
        if (model.status == TXMConstant.TXMIntroduceMoneyStatus.Wait.value()) {
            statusIcon.setVisibility(View.GONE);
            statusView.setTextColor(activity.getResources().getColor(R.color.tx_blue));
            statusView.setOnClickListener(clickListener);
        } else if (model.status == TXMConstant.TXMIntroduceMoneyStatus.Finished.value()) {
            statusIcon.setVisibility(View.VISIBLE);
            statusView.setTextColor(activity.getResources().getColor(R.color.tx_gray_99));
        }
        // Each phone view keeps its own number as a tag, so the shared listener dials the number
        // of the row that was tapped.
        mobileView.setTag(model.referralPhone);
        mobileView.setOnClickListener(clickListener);
        mobileIcon.setTag(model.referralPhone);
        mobileIcon.setOnClickListener(clickListener);

        // A giftId of zero or below means no gift is marked yet, so the label shows the "mark as"
        // prompt instead of a gift description.
        if (model.giftId <= 0) {
            statusView.setText("标记为");
        } else {
            statusView.setText(model.giftDesc);
        }
    }

    @Override
    public int getCellResource() {
        return R.layout.txm_item_introduce_customer;
    }

    /**
     * A single listener serves every clickable view in the row and tells them apart by comparing
     * view ids with this cell's fields.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == mobileView.getId() || v.getId() == mobileIcon.getId()) {
                String phone = (String) v.getTag();
                IntentUtils.callPhone(activity, phone);
            } else if (v.getId() == statusView.getId()) {
                final TXMIntroduceCustomRecordModel record = (TXMIntroduceCustomRecordModel) v.getTag();
                if (record.status == TXMConstant.TXMIntroduceMoneyStatus.Finished.value()) {
                    return;
                }
                // The gift options come from a static list on the list activity; if it is empty,
                // the tap does nothing and no dialog is shown.
                int count = TXMIntroduceCustomerListActivity.gifts.size();
                if (count <= 0) {
                    return;
                }
                // Options keep the order of the gift list, and the one whose id equals the
                // record's giftId starts out selected. For example, giftId 7 and gift ids [3, 7]
                // preselect the second option.
                final OptionItem[] items = new OptionItem[count];
                for (int i = 0; i < count; i++) {
                    final TXMIntroduceGiftModel gift = TXMIntroduceCustomerListActivity.gifts.get(i);
                    if (record.giftId == gift.id) {
                        items[i] = new OptionItem(gift.giftDesc, true, gift);
                    } else {
                        items[i] = new OptionItem(gift.giftDesc, false, gift);
                    }
                }
                MarkGiftDialog dialog = new MarkGiftDialog(v.getContext());
                dialog.setItems(items);
                dialog.setListener(new MarkGiftDialog.OnItemSelectListener() {
                    @Override
                    public void onItemSelected(int pos, final View v) {
                        // The picked gift is read from the tag of the view passed to the selection
                        // callback, not from pos.
                        final TXMIntroduceGiftModel tag = (TXMIntroduceGiftModel) v.getTag();
                        DataManager.getInstance(context).getIntroduceService().updateRecordGift(this, record.id, tag.id,
                                new ServiceDataRequester.DataCallback() {
                                    @Override
                                    public void onDataBack(RequestResult a, Object item) {
                                        // A null result or a nonzero code counts as failure. A
                                        // message is toasted only when a result exists, and the
                                        // label and record keep their old gift.
                                        if (a ==null || a.code!=0) {
                                            if (a != null) {
                                                ToastUtil.showShortText(activity,a.message);
                                            }
                                        }else{
                                            // On success the record is updated as well as the
                                            // label, so the next tap preselects the new gift
                                            // without reloading the list.
                                            statusView.setText(tag.giftDesc);
                                            record.giftId=tag.id;
                                            record.giftDesc=tag.giftDesc;
                                        }
                                    }
                                }, null);
                    }
                });
                dialog.show();
            }
        }
    };
}
