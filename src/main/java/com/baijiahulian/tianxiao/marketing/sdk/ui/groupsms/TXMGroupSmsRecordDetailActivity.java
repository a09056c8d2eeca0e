/*
 * Shows one sent group SMS record: send time, receiver count, content and receivers, loaded by the
 * record id in the launch intent. While the request is pending titleText is visible, and it is
 * hidden again on the reply. On success any error view is hidden and the container is filled. On
 * failure the screen only shows a toast if the container is already showing. Otherwise it inflates
 * an error view from the stub, with the message and a reload button that calls loadDetail again.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.groupsms;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMGroupSmsRecordDetailModel;

import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.TxmActivityGroupSmsDetailBinding;
import unnamed.DataManager;
import unnamed.EventTracker;
import unnamed.GroupSmsApi;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;
import android.databinding.DataBindingUtil;
import android.databinding.ViewStubProxy;

public class TXMGroupSmsRecordDetailActivity extends BaseTitleActivity {
    /**
     * Read from the "intent.id" extra, and 0 if the extra is missing.
     */
    private long recordId;
    private GroupSmsApi service;
    private TxmActivityGroupSmsDetailBinding binding;

    public static void start(CampusContext context, long recordId) {
        // A non-positive id returns without launching anything or logging the event.
        if (recordId <= 0) {
            return;
        }

        Intent intent = new Intent(context.getAndroidContext(), TXMGroupSmsRecordDetailActivity.class);
        intent.putExtra("intent.id", recordId);
        CampusUtils.putCampusToIntent(intent, context);
        context.getAndroidContext().startActivity(intent);
        EventTracker.getInstance().trackEvent(context.getAndroidContext(), "click_market_sendsms_btn_kanmingxi");
    }

    @Override
    public boolean isParamsValid() {
        binding = DataBindingUtil.setContentView(this, R.layout.txm_activity_group_sms_detail);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackTitle(getString(R.string.txm_group_sms_send_content));
        recordId = getIntent().getLongExtra("intent.id", 0);
        // Scrolling movement lets long content and receiver text scroll inside their own text
        // views.
        binding.leftText.setMovementMethod(ScrollingMovementMethod.getInstance());
        binding.subtitleText.setMovementMethod(ScrollingMovementMethod.getInstance());
        loadDetail();
    }

    private void bindDetail(TXMGroupSmsRecordDetailModel data) {
        // The container only becomes visible here. Later failures check it to choose between a
        // toast and the error view.
        binding.container.setVisibility(View.VISIBLE);
        binding.rightText.setText(String.format(getString(R.string.txm_group_sms_send_time_x_count_x_person), data.sendTime.formatDateTime(), data.count));
        binding.leftText.setText(String.format(getString(R.string.txm_group_sms_content_x), data.content));
        binding.subtitleText.setText(String.format(getString(R.string.txm_group_sms_receiver_x), data.receivers));
    }

    private void loadDetail() {
        // Visible while the request is pending, and hidden as soon as any reply arrives.
        binding.titleText.setVisibility(View.VISIBLE);
        if (service == null) {
            service = DataManager.getInstance(this).getGroupSmsApi();
        }

        service.queryRecordDetail(TXMGroupSmsRecordDetailActivity.this, recordId, new ServiceDataRequester.ModelCallback<TXMGroupSmsRecordDetailModel>() {
            @Override
            public void onModelResult(RequestResult response, TXMGroupSmsRecordDetailModel data, Object tag) {
                binding.titleText.setVisibility(View.GONE);
                if (response.code == 0) {
                    // Hides an error view left by an earlier failed attempt, for example when a
                    // reload then succeeds.
                    if (binding.titleBar.isInflated()) {
                        binding.titleBar.getRoot().setVisibility(View.GONE);
                    }
                    bindDetail(data);
                } else {
                    // Details are already on screen, so they stay and only a toast reports the
                    // error.
                    if (binding.container.isShown()) {
                        ToastUtil.showShortText(TXMGroupSmsRecordDetailActivity.this, response.message);
                        return;
                    }

                    ViewStubProxy viewStubHolder = binding.titleBar;
                    // The stub inflates at most once. The message and reload listener are set only
                    // at that point.
                    if (!viewStubHolder.isInflated()) {
                        View errorView = viewStubHolder.getViewStub().inflate();
                        TextView errorText = (TextView) errorView.findViewById(R.id.tv_error);
                        errorText.setText(response.message);
                        errorView.findViewById(R.id.tv_reload).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reload repeats the same request with the same recordId.
                                loadDetail();
                            }
                        });
                    }
                }
            }
        });
    }
}
