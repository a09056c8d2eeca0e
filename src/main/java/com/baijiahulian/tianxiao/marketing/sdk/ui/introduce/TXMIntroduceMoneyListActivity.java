/*
 * Hosts two commission settlement tabs, pending and settled, each a fragment built from the tab's
 * status and the party id taken from the intent. The activity listens on the default EventBus from
 * onCreate until onDestroy; posted events fill month, broker phone and the two record counts, and
 * rewrite the first tab title. The export button reads that shared state: with both counts at 0 it
 * only shows a toast, otherwise it opens a mail option sheet, then an email input dialog, and
 * finally calls exportToMail with the party id, email, month and broker phone.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.introduce;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.api.TXMConstant;
import com.baijiahulian.tianxiao.marketing.sdk.ui.view.TXMCategoryTabStrip;

import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.DataManager;
import unnamed.EnrollBottomMailDialog;
import unnamed.InputMailDialog;
import unnamed.IntHolder;
import unnamed.IntroduceMoneyFinishedFragment;
import unnamed.IntroduceMoneyWaitFragment;
import unnamed.IntroduceRepository;
import unnamed.LabelCount;
import unnamed.LabeledCount;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;
import de.greenrobot.event.EventBus;
import unnamed.RequestResult;

/**
 * 佣金结算ViewPager
 */

public class TXMIntroduceMoneyListActivity extends BaseTitleActivity {

    /**
     * 0 when the intent has no party id; passed unchanged to both fragments and to the export.
     */
    public long partyId = 0;
    /**
     * Export filters are filled only by EventBus events: LabeledCount sets month and recordCount,
     * LabelCount sets brokerPhone and totalRecordCount. If no event arrived, the export sends the
     * empty-string defaults.
     */
    public String month = "";
    public int recordCount = 0;
    public String brokerPhone = "";
    public int totalRecordCount = 0;
    public ViewPager viewPager;
    public TXMCategoryTabStrip tabStrip;
    public IntroduceRepository dataManager;

    /**
     * Order matters: getItem gives position 0 the pending fragment and any other position the
     * settled one, so the pending tab must stay first.
     */
    public TabItem[] tabs = new TabItem[]{
            new TabItem("待结算", TXMConstant.TXMIntroduceMoneyStatus.Wait.value()),
            new TabItem("已结算", TXMConstant.TXMIntroduceMoneyStatus.Finished.value())
    };

    /**
     * Only the party id and campus info travel in the intent.
     */
    public static void start(CampusContext activity, long partyId) {
        Intent intent = new Intent(activity.getAndroidContext(), TXMIntroduceMoneyListActivity.class);
        intent.putExtra("intent-in-party-id", partyId);
        CampusUtils.putCampusToIntent(intent, activity);
        activity.getAndroidContext().startActivity(intent);
    }

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txm_activity_money_list);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("佣金结算");
        setDefaultBackButton();
        setRightTextButton("导出", new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Export is refused only when both counts are 0; either count being non-zero opens
                // the dialogs.
                if (recordCount==0&&totalRecordCount==0){
                    ToastUtil.showShortText(TXMIntroduceMoneyListActivity.this, "没有记录");
                }else {
                    EnrollBottomMailDialog mailDialog = new EnrollBottomMailDialog();
                    mailDialog.setListener(new EnrollBottomMailDialog.OnMailOptionListener() {
                        @Override
                        public void onOptionSelected(int index, View view) {
                            // Only the first option of the mail sheet leads on to the email
                            // dialog; any other index does nothing.
                            if (index == 0) {
                                InputMailDialog inputMailDialog = new InputMailDialog();
                                inputMailDialog.setListener(new InputMailDialog.InputListener() {
                                    @Override
                                    public void onInput(int rc, String email) {
                                        // Only rc 1 starts the export; any other result drops the
                                        // typed email.
                                        if (rc == 1) {
                                            dataManager.exportToMail(this, partyId, email, month, brokerPhone, new ServiceDataRequester.DataCallback() {

                                                @Override
                                                public void onDataBack(RequestResult response, Object extraData) {
                                                    // Both branches show the server message, so success
                                                    // and failure differ only in its text; a null
                                                    // response shows nothing.
                                                    if (response != null && response.code == 0){
                                                        ToastUtil.showShortText(TXMIntroduceMoneyListActivity.this
                                                                , response.message);
                                                    }else if (response != null) {
                                                        ToastUtil.showShortText(TXMIntroduceMoneyListActivity.this
                                                                , response.message);
                                                    }
                                                }
                                            },null);
                                        }
                                    }
                                });
                                inputMailDialog.show(getFragmentManager(), "TXMInputMailDialog");
                            }
                        }
                    });
                    mailDialog.show(getFragmentManager(), "TXMBottomMailDialog");
                }
            }
        });

        // Set before the pager adapter is attached, because getItem reads partyId when it creates
        // each fragment.
        partyId = getIntent().getLongExtra("intent-in-party-id", 0);
        tabStrip = (TXMCategoryTabStrip) findViewById(R.id.txm_activity_introduce_tab);
        viewPager = (ViewPager) findViewById(R.id.txm_activity_introduce_vp);

        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);

        // The repository is looked up only if nothing set it earlier.
        if (dataManager == null) {
            dataManager = DataManager.from(this).getIntroduceRepository();
        }
        // Registration makes the three onEventMainThread methods receive posted events on the main
        // thread; onDestroy unregisters so the bus stops holding the finished activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Pairs a tab title with the status value passed to that tab's fragment.
     */
    public class TabItem {

        public String title;
        public int status;

        public TabItem(String title, int status) {
            this.title = title;
            this.status = status;
        }
    }

    /**
     * Creates fragments from tabs on demand, giving each the tab's status and the current partyId.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        public CampusContext activity;

        public TabPagerAdapter(FragmentManager fm, CampusContext activity) {
            super(fm);
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return tabs.length;
        }

        @Override
        public Fragment getItem(int position) {
            //这里进行传参让每页可以获得该页面的统计数据
            if (position == 0) {
                return IntroduceMoneyWaitFragment.newInstance(activity, tabs[position].status, partyId);
            } else {
                return IntroduceMoneyFinishedFragment.newInstance(activity, tabs[position].status, partyId);

            }

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs[position].title;
        }

    }

    /**
     * Stores the event's name as the export month and its count as recordCount, both read by the
     * export button.
     */
    public void onEventMainThread(LabeledCount labeledCount) {
        month = labeledCount.name;
        recordCount = labeledCount.count;
    }

    /**
     * Stores the label as the export broker phone and the count as totalRecordCount.
     */
    public void onEventMainThread(LabelCount labeledCount) {
        brokerPhone = labeledCount.label;
        totalRecordCount = labeledCount.count;
    }

    /**
     * Rewrites only the first tab title, formatting the pending-title string resource with the
     * received value.
     */
    public void onEventMainThread(IntHolder acquiredCount) {
        tabStrip.setTabTitle(0, String.format(getString(R.string.txm_introduce_commission_wait_title),
                acquiredCount.value));
    }

}
