/*
 * Collects a phone number and asks the service to send a notice about a purchase to that number.
 * onCreate wires the views, gets the service and reads the purchase id from the intent. Tapping
 * the confirm view sends the typed number and shows a loading dialog. On success it shows a toast,
 * returns RESULT_OK and closes the screen. On failure it shows the server message and stays open.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.enroll.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baijiahulian.tianxiao.erp.sdk.R;

import unnamed.RequestResult;
import unnamed.BaseTitleActivity;
import unnamed.CampusComponents;
import unnamed.EnrollApi;
import unnamed.LoadingDialogs;
import unnamed.ServiceDataRequester;
import unnamed.ToastUtil;

/**
 * 描述 输入手机号
 */
public class TXEEnrollChargeSendMsgActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Read as a long from the intent. It is -1 when the extra is missing.
     */
    public long purchaseId;
    public EditText phoneField;
    public TextView confirmView;

    public EnrollApi dataService;

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txe_activity_enroll_charge_send_msg);

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * dataService is set here, before the click listener is attached, so sendMessage always has a
     * service to call.
     */
    public final void initViews() {
        initTitle();
        dataService = CampusComponents.getInstance(this).getStudentService();
        phoneField = (EditText) findViewById(R.id.telephone_et);
        confirmView = (TextView) findViewById(R.id.confirm_tv);
        confirmView.setOnClickListener(this);
        purchaseId = getIntent().getLongExtra("INTENT_IN_STRING_PURCHASE_ID_KEY", -1);
    }

    public final void initTitle() {
        setBackTitle(getString(R.string.txe_input_telephone_title));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_tv) {
            sendMessage();
        }
    }

    public final void sendMessage() {
        // The number is passed exactly as typed. No check is made here, so an empty field is sent
        // as an empty string.
        String phoneNumber = phoneField.getText().toString();
        LoadingDialogs.show(this, getString(R.string.txe_enroll_sending_sms));
        // The activity itself is the request tag, and the last argument is passed as null.
        dataService.requestNoticeO(this, phoneNumber, purchaseId, new ServiceDataRequester.DataCallback() {
            @Override
            public void onDataBack(RequestResult apiResponse, Object tag) {
                if (!isActive()) {
                    return;
                }
                LoadingDialogs.dismiss();
                if (0 == apiResponse.code) {
                    ToastUtil.showShortResId(TXEEnrollChargeSendMsgActivity.this, R.string.txe_send_sms_success);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // On failure the screen stays open with the typed number, so the user can
                    // correct it and tap confirm again.
                    ToastUtil.showShortText(TXEEnrollChargeSendMsgActivity.this, apiResponse.message);
                }
            }
        }, null);
    }
}
