/*
 * Lets the user pick one of four ways of contacting a client and hands the choice back to the
 * caller. start opens the screen for a result and passes the current type's value as the
 * pre-selection, or -1 when there is none. onCreate checks the matching radio button and makes
 * this activity the click listener of all four buttons. onClick packs the chosen type's value and
 * its label into the result Intent and closes the screen.
 */
package com.baijiahulian.tianxiao.crm.sdk.ui.consult;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;

import unnamed.BaseTitleActivity;
import unnamed.CampusUtils;
import unnamed.CampusContext;

/**
 * desc: 客户交流方式选择界面
 */
public class TXCommuniActivity extends BaseTitleActivity implements View.OnClickListener {

    public RadioButton telRadio;
    public RadioButton bookingRadio;
    public RadioButton weixinRadio;
    public RadioButton otherRadio;

    public static void start(Activity activity, CampusContext campusContext, TXCrmModelConst.CommunicationType communicationType, int requestCode) {
        Intent intent = new Intent(activity, TXCommuniActivity.class);
        // A null type becomes -1. That matches no type value in onCreate, so the screen opens with
        // nothing checked.
        intent.putExtra("initChooseId", communicationType == null ? -1 : communicationType.getValue());
        CampusUtils.putCampusToIntent(intent, campusContext);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isParamsValid() {
        // The layout is set here, so the four radio buttons looked up in onCreate come from this
        // layout.
        setContentView(R.layout.txc_activity_communi);
        return true;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A click on a view whose id matches none of the four still returns RESULT_OK, with an
        // Intent that carries neither extra.
        Intent data = new Intent();
        if (id == R.id.txc_rl_tel) {
            // "keyId" carries the numeric type value and "keyValue" carries the localized label
            // for that type, so the result holds both the stored value and its display text.
            data.putExtra("keyId", TXCrmModelConst.CommunicationType.TEL.getValue());
            data.putExtra("keyValue", getString(R.string.txc_commni_tel));
        } else if (id == R.id.txc_rl_booking) {
            data.putExtra("keyId", TXCrmModelConst.CommunicationType.BOOKING.getValue());
            data.putExtra("keyValue", getString(R.string.txc_commni_yuyue));
        } else if (id == R.id.txc_rl_weixin) {
            data.putExtra("keyId", TXCrmModelConst.CommunicationType.WEIXIN.getValue());
            data.putExtra("keyValue", getString(R.string.txc_commni_weixin));
        } else if (id == R.id.txc_rl_other) {
            data.putExtra("keyId", TXCrmModelConst.CommunicationType.OTHER.getValue());
            data.putExtra("keyValue", getString(R.string.txc_commni_other));
        }
        setResult(RESULT_OK, data);
        // Tapping an option ends the screen at once; there is no separate confirm step.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCenterTitle(getString(R.string.clue_communi_title));
        setDefaultBackButton();
        int initChooseId = getIntent().getIntExtra("initChooseId", -1);
        telRadio = (RadioButton) findViewById(R.id.txc_rl_tel);
        bookingRadio = (RadioButton) findViewById(R.id.txc_rl_booking);
        weixinRadio = (RadioButton) findViewById(R.id.txc_rl_weixin);
        otherRadio = (RadioButton) findViewById(R.id.txc_rl_other);
        telRadio.setOnClickListener(this);
        bookingRadio.setOnClickListener(this);
        weixinRadio.setOnClickListener(this);
        otherRadio.setOnClickListener(this);

        // Only the pre-selected button is checked here. setChecked does not go through the
        // OnClickListener, so restoring the selection does not fire onClick and close the screen.
        if (initChooseId == TXCrmModelConst.CommunicationType.TEL.getValue()) {
            telRadio.setChecked(true);
        } else if (initChooseId == TXCrmModelConst.CommunicationType.BOOKING.getValue()) {
            bookingRadio.setChecked(true);
        } else if (initChooseId == TXCrmModelConst.CommunicationType.WEIXIN.getValue()) {
            weixinRadio.setChecked(true);
        } else if (initChooseId == TXCrmModelConst.CommunicationType.OTHER.getValue()) {
            otherRadio.setChecked(true);
        }
    }
}
