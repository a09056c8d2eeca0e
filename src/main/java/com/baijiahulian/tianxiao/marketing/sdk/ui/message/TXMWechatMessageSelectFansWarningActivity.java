/*
 * Shows a warning screen that the caller must confirm before choosing fans as receivers, and hands
 * the choice back as the activity result. "Continue" returns RESULT_OK. "Reselect" only finishes,
 * so the caller gets Android's default RESULT_CANCELED. In the receiver screen, request code 1004
 * opens this screen, and only an OK result goes on to the fan picker.
 */
package com.baijiahulian.tianxiao.marketing.sdk.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baijiahulian.tianxiao.marketing.sdk.R;

import unnamed.BaseTitleActivity;
import unnamed.CampusUtils;
import unnamed.CampusContext;
import android.databinding.DataBindingUtil;
import unnamed.TxmActivityWechatMessageSelectFansWarningBinding;

public class TXMWechatMessageSelectFansWarningActivity extends BaseTitleActivity {
    public TxmActivityWechatMessageSelectFansWarningBinding binding;

    public static void startForResult(Activity activity, CampusContext context, int requestCode) {
        Intent intent = new Intent(activity, TXMWechatMessageSelectFansWarningActivity.class);
        CampusUtils.putCampusToIntent(intent, context);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isParamsValid() {
        binding = (TxmActivityWechatMessageSelectFansWarningBinding) DataBindingUtil.setContentView(this, R.layout.txm_activity_wechat_message_select_fans_warning);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setDefaultBackButton();
        this.setTitle(R.string.txm_wechat_message_select_receiver);

        binding.tvContinueSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result must be set before finish() so that it reaches the caller's
                // onActivityResult.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });

        binding.tvReSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set, so the caller sees a cancel and stays on its own screen.
                finish();
            }
        });
    }
}
