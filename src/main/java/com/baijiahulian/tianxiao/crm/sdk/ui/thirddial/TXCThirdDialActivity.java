/*
 * Screen shown while a call to a student is placed through a consult request, then handed to the
 * phone dialer. onCreate reads a TXCThirdDialModel from the intent, sends the consult request and
 * fills the name views. A successful response is stored in consultModel, restarts the scrolling
 * banner and dials the returned number; any other result switches to failure views with a retry
 * button. The screen finishes on pause, on back or cancel, or when a CloseThirdDialEvent arrives.
 * On cancel, consultModel's callId chooses between marking the line idle and querying that call.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.thirddial;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCThirdDialModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXCallConsultModel;

import unnamed.RequestResult;
import unnamed.TxcActivityThirdDialBinding;
import unnamed.BaseTitleActivity;
import android.databinding.DataBindingUtil;
import unnamed.CloseThirdDialEvent;
import unnamed.CrmConsultApi;
import unnamed.IntentUtils;
import unnamed.PresenterFactory;
import unnamed.ScrollAdapter;
import unnamed.ServiceDataRequester;

public class TXCThirdDialActivity extends BaseTitleActivity implements View.OnClickListener {
    public CrmConsultApi callManager;
    public TxcActivityThirdDialBinding binding;

    public TXCThirdDialModel thirdDialModel;
    /**
     * Starts as an empty default object and is replaced only by a successful consult response, so
     * cancel and the banner can read it before any response.
     */
    public TXCallConsultModel consultModel = new TXCallConsultModel();

    @Override
    public boolean isParamsValid() {
        // The layout and binding are created here; updateUi and requestConsult dereference
        // binding, so this must run before them.
        binding = (TxcActivityThirdDialBinding) DataBindingUtil.setContentView(this, R.layout.txc_activity_third_dial);
        binding.tvBack.setOnClickListener(this);
        binding.tvCancel.setOnClickListener(this);
        binding.tvRepeat.setOnClickListener(this);
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_back) {
            closePage();
        } else if (id == R.id.tv_cancel) {
            onCancelClick();
        } else if (id == R.id.tv_repeat) {
            onRepeatClick();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be assigned before requestConsult, which uses it immediately.
        this.callManager = PresenterFactory.getInstance(this).getClassManager();
        parseIntent();
        requestConsult();
        updateUi();
    }

    /**
     * Closes the screen whenever a CloseThirdDialEvent is delivered to this handler.
     */
    public void onEventMainThread(CloseThirdDialEvent event) {
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Opening the phone dialer pauses this activity, so the screen closes itself once the call
        // starts.
        finish();
    }

    private void parseIntent() {
        // Null when the extra is missing; updateUi and requestConsult then return early.
        thirdDialModel = (TXCThirdDialModel) getIntent().getSerializableExtra("intent.model");
    }

    private void updateUi() {
        if (thirdDialModel == null) return;
        ImageLoader.displayImage(R.drawable.tx_bg_third_dial, binding.ivBg, null);
        binding.tvName.setText(thirdDialModel.userName);
        if (!TextUtils.isEmpty(thirdDialModel.userName) && thirdDialModel.userName.length() >= 1) {
            // Shows the first character as an avatar initial, so "Wang Lei" shows "W".
            binding.tvNameShort.setText(thirdDialModel.userName.substring(0, 1));
        }
        binding.bannerPager.setInterval(2000);
        // The banner gets an adapter here, before any consult response; a successful response
        // replaces it and starts scrolling.
        binding.bannerPager.setAdapter(new ThirdDialAdapter(this));
    }

    private void closePage() {
        finish();
    }

    private void onCancelClick() {
        // With no callId, no successful consult has been stored yet, so the line is marked idle;
        // with one, that call is queried, with no callback.
        if (TextUtils.isEmpty(consultModel.callId)) {
            callManager.markIdle();
        } else if (consultModel.isSuccess) {
            callManager.queryByCallId(this, consultModel.callId, null);
        }
        finish();
    }

    private void onRepeatClick() {
        // Switches back to the dialing views before the new attempt.
        setViewState(0);
        requestConsult();
    }

    /**
     * State 1 shows the failure views, any other state shows the dialing views.
     */
    private void setViewState(int state) {
        // Both branches set all six views, so switching state never leaves a mix of failure and
        // dialing views.
        if (state == 1) {
            binding.tvNameShort.setVisibility(View.GONE);
            binding.tvName.setVisibility(View.GONE);
            binding.bannerPager.setVisibility(View.GONE);
            binding.ivFail.setVisibility(View.VISIBLE);
            binding.tvTimeout.setVisibility(View.VISIBLE);
            binding.tvRepeat.setVisibility(View.VISIBLE);
        } else {
            binding.tvNameShort.setVisibility(View.VISIBLE);
            binding.tvName.setVisibility(View.VISIBLE);
            binding.bannerPager.setVisibility(View.VISIBLE);
            binding.ivFail.setVisibility(View.GONE);
            binding.tvTimeout.setVisibility(View.GONE);
            binding.tvRepeat.setVisibility(View.GONE);
        }
    }

    private void requestConsult() {
        if (thirdDialModel == null) return;
        callManager.callConsult(this, thirdDialModel.consultId, thirdDialModel.studentId, thirdDialModel.mobile,
                thirdDialModel.type, new ServiceDataRequester.ModelCallback<TXCallConsultModel>() {
                    @Override
                    public void onModelResult(RequestResult response, TXCallConsultModel model, Object tag) {
                        // A response code of 0 counts as success; any other code shows the failure
                        // views.
                        if (response.code == 0L) {
                            if (model != null && model.isSuccess) {
                                consultModel = model;
                                // A new adapter is set so the odd items show the mobile number
                                // from the model just stored.
                                binding.bannerPager.setAdapter(new ThirdDialAdapter(TXCThirdDialActivity.this));
                                binding.bannerPager.startScroll();
                                IntentUtils.callPhone(TXCThirdDialActivity.this, model.mobile);
                            }
                            // Checks the stored consultModel, not the response: an unsuccessful
                            // response shows the failure views unless an earlier attempt already
                            // stored a successful one.
                            if (!consultModel.isSuccess) setViewState(1);
                        } else {
                            setViewState(1);
                        }
                    }
                });
    }

    /**
     * Banner items that alternate between a sending tip and a calling tip naming the mobile number
     * being dialed.
     */
    public class ThirdDialAdapter extends ScrollAdapter {
        private Context context;
        private int padding;

        public ThirdDialAdapter(Context context) {
            this.context = context;
            // 8 dp converted to pixels, used as the gap between each item's icon and its text.
            padding = DisplayUtils.dip2px(context, 8);
        }

        @Override
        public View getItemView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            // A new TextView is styled only when no view is recycled; a recycled view gets its
            // holder back from the tag.
            if (view == null) {
                holder = new ViewHolder();
                TextView textView = new TextView(context);
                view = textView;
                holder.textView = textView;
                holder.textView.setCompoundDrawablePadding(padding);
                holder.textView.setGravity(Gravity.CENTER_HORIZONTAL);
                holder.textView.setTextColor(ContextCompat.getColor(context, R.color.tx_text_black_99));
                holder.textView.setTextSize(14);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Even items show the sending tip, odd items show the calling tip
            if (position % 2 == 0) {
                holder.textView.setText(R.string.txc_third_dial_sending_tip);
                holder.textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.txc_ic_calling, 0, 0);
            } else {
                // Reads consultModel when the item is bound, so the number shown is the one from
                // the latest successful response.
                holder.textView.setText(String.format(getString(R.string.txc_third_dial_calling_tip), consultModel.mobile));
                holder.textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.txc_ic_answering, 0, 0);
            }
            return view;
        }

        @Override
        public int getCount() {
            // A count of Integer.MAX_VALUE lets the banner keep scrolling practically without end,
            // and the parity of the position alternates the two tips.
            return Integer.MAX_VALUE;
        }

        public class ViewHolder {
            public TextView textView;
        }
    }
}
